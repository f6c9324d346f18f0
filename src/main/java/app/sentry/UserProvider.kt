package app.sentry

import app.login.UserManager
import helpers.ActionBarHelper
import it.mivenia.android.domain.ServiceLocator

/** Gives the crash reports the user of the app. */
object UserProvider {

    /** The app's user manager. */
    val userManager: UserManager
        get() = ActionBarHelper.getUserManager(ServiceLocator.getApplication())
}
