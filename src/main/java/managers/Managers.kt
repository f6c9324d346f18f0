package managers

import android.content.Context
import app.account.LazyViewModelProvider
import app.language.LanguageStore
import app.auth.ui.ActionBarHelper
import app.login.LogoutListener
import app.login.UserManager
import app.tracking.TrackingDelegate
import com.google.android.gms.internal.measurement.I1_2
import it.mivenia.android.domain.ServiceLocator

/** Builds the managers of the user's session that the main screen and its helpers hand on. */
object Managers {

    /** The manager of the signed-in user, over the app's database. */
    @JvmStatic
    fun userManager(context: Context): UserManager = UserManager(context.applicationContext)

    /** The user's account, as the login, auto-login and logout flows share it. */
    @JvmStatic
    fun propertyAccountManager(context: Context): LazyViewModelProvider =
        LazyViewModelProvider(searchesManager(context), LanguageStore(context), userManager(context))

    /**
     * The repository that the user's logins and profile go through: the auth service's API (the b
     * of its target, an I1_2 of kind 18), the signed-in user's manager and the listeners of logins.
     */
    @JvmStatic
    fun searchesManager(context: Context): TrackingDelegate = TrackingDelegate(
        I1_2(18, ActionBarHelper.createAuthApi(), null),
        userManager(context),
        ServiceLocator.createDataSourceList().filterIsInstance<LogoutListener>(),
    )
}
