package managers

import android.content.Context
import app.account.LazyViewModelProvider
import app.language.LanguageStore
import app.log.AppHelpers
import app.login.UserManager
import app.tracking.TrackingDelegate

/** Builds the managers of the user's session that the main screen and its helpers hand on. */
object Managers {

    /** The manager of the signed-in user, over the app's database. */
    @JvmStatic
    fun userManager(context: Context): UserManager = UserManager(context.applicationContext)

    /** The user's account, as the login, auto-login and logout flows share it. */
    @JvmStatic
    fun propertyAccountManager(context: Context): LazyViewModelProvider =
        LazyViewModelProvider(searchesManager(context), LanguageStore(context), userManager(context))

    /** The repository that the user's logins and profile go through. */
    @JvmStatic
    fun searchesManager(context: Context): TrackingDelegate = AppHelpers.createSearchStore(context)
}
