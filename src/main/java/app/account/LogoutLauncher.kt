/*
 * Logs the current user out by calling the server in one child coroutine while clearing local
 * state in parallel on the IO dispatcher. The cleanup hides the progress indicator, clears caches,
 * closes any Facebook session and switches to the anonymous user. It then deletes stored data for
 * the given id and notifies content observers, the tracker and each listener in list order.
 * Because both run inside coroutineScope, invoke returns only after both finish. A failure in
 * either cancels the other and is rethrown.
 */
package app.account

import android.content.ContentResolver
import app.cache.CacheCleaner
import app.data.UserDataRemover
import app.environment.AppConfig
import app.logging.AppLogger
import app.login.LogoutListener
import app.login.UserManager
import app.account.action.LogoutAction
import app.session.LogoutProgress
import app.tracking.TrackingDelegate
import com.facebook.login.LoginManager
import it.mivenia.android.database.ImmoContentProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A class used to perform a complete logout for current user.
 *
 * A complete logout notifies the server and removes any information related to current user
 * session on the client side.
 */
class LogoutLauncher(
    private val appConfig: AppConfig,
    private val userManager: UserManager,
    private val contentResolver: ContentResolver,
    private val tracker: LazyViewModelProvider,
    private val cacheCleaner: CacheCleaner,
    private val logoutProgress: LogoutProgress?,
    private val listeners: List<LogoutListener>,
    private val repository: TrackingDelegate,
    private val userDataRemover: UserDataRemover,
) {

    suspend operator fun invoke(userId: Long?): Unit = coroutineScope {

        // The cleanup below does not wait for the server response, so local state is cleared while
        // the request is still in flight.
        launch(Dispatchers.IO) {
            O7.F_2.i<Any?>(Ij.u_2.create(LogoutAction(repository)).toObservable())
        }

        withContext(Dispatchers.IO) {
            val progress = logoutProgress
            if (progress != null) {
                // runOnUiThread hands the hide to the UI thread, so it may run after the cleanup
                // steps below have started.
                progress.activity.runOnUiThread { progress.hide() }
            }

            cacheCleaner.clear()
            contentResolver.notifyChange(ImmoContentProvider.userUri, null)

            // An empty Facebook app id skips the Facebook logout.
            if (appConfig.facebookAppId.length > 0) {
                AppLogger.debug("SuspendedUserLogoutUseCase", "Closing facebook active session")
                LoginManager.getInstance().logOut()
            }

            userManager.evictUserCache()
            userManager.swapToAnonymousUser()

            // A null id skips only the data deletion; every other step still runs.
            if (userId != null) {
                userDataRemover.repository.deleteUserData(userId)
            }

            contentResolver.notifyChange(ImmoContentProvider.searchUri, null)
            contentResolver.notifyChange(ImmoContentProvider.adUri, null)
            contentResolver.notifyChange(ImmoContentProvider.messagesUri, null)

            tracker.onLogout()

            for (listener in listeners) {
                listener.onLogout()
            }
        }
    }
}
