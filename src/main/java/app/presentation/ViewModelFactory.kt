package app.presentation

import android.content.Context
import app.language.LanguageStore
import app.login.UserManager
import app.tracking.TrackingDelegate
import managers.Managers

/** The parts of the user's account that the login screens' view models are built from. */
object ViewModelFactory {

    /** The repository that the user's logins and profile go through. */
    @JvmStatic
    fun createRepository(context: Context): TrackingDelegate = Managers.searchesManager(context)

    /** Where a login keeps the user's language. */
    @JvmStatic
    fun createStore(context: Context): LanguageStore = LanguageStore(context)

    /** The manager of the signed-in user. */
    @JvmStatic
    fun createUser(context: Context): UserManager = Managers.userManager(context)
}
