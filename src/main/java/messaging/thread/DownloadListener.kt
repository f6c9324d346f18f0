package messaging.thread

import android.net.Uri

/** What the downloads of a thread's attachments report to the screen. */
interface DownloadListener {

    /** Opens a downloaded file, or the downloads list when [uri] is null. */
    fun openFile(uri: Uri?, mimeType: String?)

    /** Tells that a download ended: 0 done, any other value failed. */
    fun showSnackbar(type: Int)
}
