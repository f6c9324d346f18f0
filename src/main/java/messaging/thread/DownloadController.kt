package messaging.thread

import android.app.DownloadManager
import android.content.Context
import androidx.core.content.getSystemService
import download.DownloadContentObserver

class DownloadController(private val context: Context, private val observer: DownloadListener) {

    /**
     * Construction fails with IllegalArgumentException when the DownloadManager service is
     * unavailable.
     */
    private val downloadManager: DownloadManager = requireNotNull(context.getSystemService<DownloadManager>())
    private val downloadObserver = DownloadContentObserver(downloadManager, observer)

}
