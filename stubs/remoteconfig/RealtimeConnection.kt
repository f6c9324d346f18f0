// Stands in for Firebase Remote Config's realtime client (com.google.firebase.remoteconfig.internal):
// the open connection to the realtime backend, its retry budget and its backoff.
package remoteconfig

import java.io.InputStream
import java.net.HttpURLConnection
import java.util.Date

class RealtimeConnection(@JvmField val metadata: FetchMetadata) {
    @JvmField var connecting = false
    @JvmField var remainingRetries = 8
    private var failures = 0

    /** Reads the updates that [connection] streams; they end when the stream does. */
    fun createListener(connection: HttpURLConnection): Listener = Listener(connection)

    class Listener(private val connection: HttpURLConnection) {
        fun listen() {
            connection.inputStream.use { input -> input.bufferedReader().forEachLine { } }
        }
    }

    /** One more failure: the next attempt waits a minute more than the last one did. */
    fun updateBackoff(now: Date) {
        failures++
        metadata.setRealtimeBackoff(failures, Date(now.time + failures * 60_000L))
    }

    /** Gives up on the connection until the app asks again. */
    fun propagateError() {
        remainingRetries = 0
    }

    /** Tries again while retries are left. */
    fun reconnect() {
        if (remainingRetries > 0) remainingRetries--
    }

    companion object {
        @JvmStatic
        fun closeConnection(connection: HttpURLConnection?) {
            connection?.disconnect()
        }

        /** Server errors and throttling are worth another attempt. */
        @JvmStatic
        fun isRetryable(code: Int): Boolean = code == 408 || code == 429 || code in 500..599

        /** The message of an error body, or the whole body when it has none. */
        @JvmStatic
        fun readErrorMessage(stream: InputStream?): String =
            stream?.bufferedReader()?.use { it.readText() } ?: "Unable to connect to the server."
    }
}
