/*
 * Gets the system DownloadManager and builds a DownloadContentObserver from it and the given
 * listener; requireNotNull throws IllegalArgumentException if the service is absent.
 */
package messaging.thread

import android.app.DownloadManager
import android.content.Context
import androidx.core.content.getSystemService
import download.DownloadContentObserver

class DownloadController(val context: Context, val observer: DownloadListener) {

    val downloadManager: DownloadManager = requireNotNull(context.getSystemService<DownloadManager>())
    val receiver = DownloadContentObserver(downloadManager, observer)

}
