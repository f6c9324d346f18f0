// Stands in for the Facebook SDK's file download task (com.facebook.internal): it fetches [url]
// into [file] on a background thread and then tells [callback].
package download

import java.io.File
import java.net.URL
import java.util.concurrent.Executors

class FileDownloadTask(
    private val url: String,
    private val file: File,
    private val callback: FileCallback,
) {

    /** Starts the download; a failed download leaves no file and tells nobody. */
    fun execute() {
        executor.execute {
            val done = try {
                URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                true
            } catch (e: Exception) {
                file.delete()
                false
            }
            if (done) callback.loadRulesFile(file)
        }
    }

    private companion object {
        val executor = Executors.newSingleThreadExecutor()
    }
}
