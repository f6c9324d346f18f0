package profile.webview

import app.auth.ui.ActionBarHelper
import app.login.UserManager
import app.sync2.takeProfile
import app.tracking.TrackingDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Brings the signed-in user of this account repository's user manager up to date
 * with the profile that the auth service gives, as app.sync2.SyncUserLambda does: name, surname,
 * phone, picture and completeness; the user is stored again. Without a signed-in user there is
 * nothing to bring up to date. A refused call throws.
 */
suspend fun TrackingDelegate.refreshAccount() = withContext(Dispatchers.IO) {
    val users = userManager as UserManager
    val user = users.getCurrentUser()
    if (user != null && user.isLogged) {
        val response = ActionBarHelper.createAuthApi().profile().execute()
        val profile = response.body()
        if (!response.isSuccessful || profile == null) {
            throw HttpException(response)
        }
        user.takeProfile(profile)
        users.saveUsers(user)
    }
}
