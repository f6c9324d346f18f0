package injection

import android.content.Context
import app.login.UserManager
import app.tracking.TrackingDelegate
import managers.Managers
import session.UserSession

/** Hands the screens the stores of the user's account, as [Managers] builds them. */
object AccountInjection {

    /** The store of the signed-in user's session. */
    @JvmStatic
    fun sessionStore(context: Context): UserManager = Managers.userManager(context)

    /** The repository that the user's logins and profile go through. */
    @JvmStatic
    fun accountRepository(context: Context): TrackingDelegate = Managers.searchesManager(context)

    /** The user's session, as the registration hands it to its repository. */
    @JvmStatic
    fun profileDelegate(context: Context): UserSession = UserSession(context)
}
