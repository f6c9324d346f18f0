package filters

import android.content.ContentResolver
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import app.environment.AppConfig
import app.login.UserManager
import data.SearchDaoHolder
import it.mivenia.android.domain.BaseUseCase
import it.mivenia.android.sync.SyncWorker

/**
 * Starts the background sync of the user's data: the messaging token goes to the server through
 * [messagingTokenUseCase], then the sync work is queued in the context [preferences] holds.
 */
class FilterProviderHolder(
    config: AppConfig,
    userManager: UserManager,
    contentResolver: ContentResolver,
    private val preferences: SearchDaoHolder,
    private val messagingTokenUseCase: BaseUseCase,
) {

    /**
     * Queues a sync. A [force]d sync runs after one still running or waiting (as
     * UserManager.scheduleSync's does), otherwise a waiting one is kept;
     * an [expedited] sync asks to run at once.
     */
    fun startSyncOnlyCoreData(force: Boolean, expedited: Boolean) {
        messagingTokenUseCase.execute(null)
        val request = OneTimeWorkRequest.Builder(SyncWorker::class.java).apply {
            if (expedited) setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
        }.build()
        WorkManager.getInstance(preferences.context).enqueueUniqueWork(
            "sync",
            if (force) ExistingWorkPolicy.APPEND_OR_REPLACE else ExistingWorkPolicy.KEEP,
            request,
        )
    }
}
