package app.account

import android.content.ContentResolver
import app.cache.CacheCleaner
import app.data.UserDataRemover
import app.environment.AppConfig
import app.login.LogoutListener
import app.login.UserManager
import app.session.LogoutProgress
import app.tracking.TrackingDelegate
import filters.FilterProviderHolder
import it.mivenia.android.domain.ServiceLocator

/**
 * Ends the current user's session on the device (when the session can no longer be renewed):
 * [LogoutLauncher] notifies the server and removes what the device keeps of the user, then the
 * core data of the anonymous session is synced again, at once when the device is online.
 */
class AppStartupTask(
    private val appConfig: AppConfig,
    private val userManager: UserManager,
    private val contentResolver: ContentResolver,
    private val tracker: LazyViewModelProvider,
    private val syncRepository: FilterProviderHolder,
    private val logoutProgress: LogoutProgress?,
    private val listeners: List<Any>,
    private val repository: TrackingDelegate,
    private val userDataRemover: UserDataRemover,
    private val settings: config.AppConfig,
) {

    suspend fun start() {
        // Read before the logout swaps in the anonymous user.
        val userId = userManager.getCurrentUser()?.getId()
        LogoutLauncher(
            appConfig,
            userManager,
            contentResolver,
            tracker,
            CacheCleaner(ServiceLocator.application),
            logoutProgress,
            listeners.filterIsInstance<LogoutListener>(),
            repository,
            userDataRemover,
        )(userId)
        syncRepository.startSyncOnlyCoreData(true, settings.isOnline())
    }
}
