package analytics.client

import com.segment.analytics.kotlin.core.Connection
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection

/**
 * An open connection of the analytics client: [kind] 0 reads the settings through [inputStream],
 * 1 uploads events through [outputStream], and its answer is checked when it is closed.
 */
class ConnectionResult(
    connection: HttpURLConnection,
    inputStream: InputStream?,
    outputStream: OutputStream?,
    private val kind: Int,
) : Connection(connection, inputStream, outputStream) {

    @Throws(IOException::class)
    override fun close() {
        if (kind != 1) {
            super.close()
            return
        }
        try {
            val code = connection.responseCode
            // Any status from 300 up means the upload was not accepted.
            if (code >= 300) {
                val body = connection.errorStream?.bufferedReader()?.use { it.readText() }
                throw IOException("HTTP $code: ${connection.responseMessage}. Response: $body")
            }
        } finally {
            outputStream?.close()
            super.close()
        }
    }
}
