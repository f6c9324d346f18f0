// Stands in for the app's remote configuration (Firebase Remote Config) as one of the providers of
// its flags (app.config.ConfigProvider): the served library fetches only from Google's servers,
// which can't be had here and can't be pointed elsewhere. This provider answers each flag with the
// value that the backend stand-in serves at the moment it is read (GET remote-config/flags on the
// app's web-services base URL, which the settings point at this machine), so a flag set there
// reaches the app on its next read. A key that is not served, or no answer, reads as unknown
// (null): the next provider, or the flag's default, answers it.
package remoteconfig

import android.content.Context
import android.preference.PreferenceManager
import app.config.ConfigProvider
import app.config.fetch.ConfigCallback
import app.utils2.AppUtils
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.messaging.data.model.MessagingDataSource
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class RemoteConfigFlags(private val context: Context) : ConfigProvider {

    override fun getBoolean(key: String): Boolean? = value(key)?.asJsonPrimitive?.let {
        if (it.isBoolean) it.asBoolean else it.asString.lowercase().toBooleanStrictOrNull()
    }

    /** The values are read when asked for, so there is nothing to fetch ahead. */
    override fun fetchConfig(dataSource: MessagingDataSource, callback: ConfigCallback) = Unit

    /** A primitive as its text, an object or list as its JSON, which the flags' deserializer reads. */
    override fun getString(key: String): String? = value(key)?.let { if (it.isJsonPrimitive) it.asString else it.toString() }

    override fun getInt(key: String): Int? = value(key)?.asJsonPrimitive?.asString?.toDoubleOrNull()?.toInt()

    override fun getDoubleSampleRate(): Double? = value(SAMPLE_RATE)?.asJsonPrimitive?.asString?.toDoubleOrNull()

    override fun getProviderName(): String = "remote_config_provider"

    private fun value(key: String): JsonElement? = flags()?.get(key)?.takeUnless { it.isJsonNull }

    /** The flags that the stand-in serves now; null when it does not answer. */
    private fun flags(): JsonObject? = try {
        // Read off the calling thread, which may be the main one.
        reader.submit(Callable { read() }).get(TIMEOUT_MS * 2, TimeUnit.MILLISECONDS)
    } catch (e: Exception) {
        null
    }

    private fun read(): JsonObject {
        val connection = URL(baseUrl() + PATH).openConnection() as HttpURLConnection
        connection.connectTimeout = TIMEOUT_MS.toInt()
        connection.readTimeout = TIMEOUT_MS.toInt()
        try {
            return connection.inputStream.bufferedReader().use { JsonParser.parseReader(it).asJsonObject }
        } finally {
            connection.disconnect()
        }
    }

    /** The web services' base URL, as the app's clients take it (a debuggable build's setting first). */
    private fun baseUrl(): String {
        val configured = ServiceLocator.config.apiBaseUrl
        val url = if (AppUtils.isDebuggable(context)) {
            PreferenceManager.getDefaultSharedPreferences(context).getString("api_ws_base_url", configured) ?: configured
        } else {
            configured
        }
        return if (url.endsWith("/")) url else "$url/"
    }

    private companion object {
        const val PATH = "remote-config/flags"
        const val SAMPLE_RATE = "sentry_performance_samplerate"
        const val TIMEOUT_MS = 2000L
        val reader = Executors.newCachedThreadPool { runnable -> Thread(runnable, "remote-config").apply { isDaemon = true } }
    }
}
