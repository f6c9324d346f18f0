package download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import messaging.thread.DownloadListener

/**
 * Receives the system's news of the downloads that [downloadManager] runs: a finished download is
 * reported to [listener] as done or failed, a tap on a download's notification opens the downloads.
 */
class DownloadContentObserver(
    private val downloadManager: DownloadManager,
    private val listener: DownloadListener,
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            DownloadManager.ACTION_DOWNLOAD_COMPLETE -> {
                val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
                listener.showSnackbar(if (isSuccessful(id)) 0 else 1)
            }
            DownloadManager.ACTION_NOTIFICATION_CLICKED -> listener.openFile(null, null)
        }
    }

    /** Whether the download [id] ended with its file in place; an unknown id did not. */
    private fun isSuccessful(id: Long): Boolean =
        downloadManager.query(DownloadManager.Query().setFilterById(id)).use { cursor ->
            cursor.moveToFirst() &&
                cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL
        }
}
