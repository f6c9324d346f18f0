package attachment

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import app.logging.AppLogger
import java.io.IOException

/**
 * What the feedback form hands a picked attachment to: reads the file's content through
 * [contentResolver], or the context's one when none is given.
 */
class FeedbackAttachmentHandler(private val contentResolver: ContentResolver?) {

    /** The bytes of the file at [uri], or null when it cannot be read. */
    fun readBytes(context: Context, uri: Uri): ByteArray? =
        try {
            (contentResolver ?: context.contentResolver).openInputStream(uri)?.use { it.readBytes() }
        } catch (e: IOException) {
            AppLogger.logError("FeedbackAttachment", "Cannot read $uri", e)
            null
        } catch (e: SecurityException) {
            AppLogger.logError("FeedbackAttachment", "Cannot read $uri", e)
            null
        }
}
