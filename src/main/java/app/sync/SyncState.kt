package app.sync

import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.common.util.concurrent.ListenableFuture

/** The state of the sync of the user's data, the unique work "sync" that the app queues. */
class SyncState(private val context: Context) {

    /** The state of the queued or running sync, if any. */
    fun getWorkInfos(): ListenableFuture<List<WorkInfo>> =
        WorkManager.getInstance(context).getWorkInfosForUniqueWork("sync")
}
