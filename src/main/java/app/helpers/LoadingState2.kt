package app.helpers

import org.json.JSONObject
import java.io.File
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The store of hashed user data: per label ("em", "ph", "fn", ...) a comma-separated list of the
 * hashes of its latest values. It is read from its file on first use and written back by
 * [AdDetailFragment2].
 */
object LoadingState2 {

    @JvmField
    val initialized = AtomicBoolean(false)

    @JvmField
    val cache: MutableMap<String, String> = ConcurrentHashMap()

    /** The file the store is kept in, in the app's temporary directory. */
    @JvmStatic
    val storeFile: File
        get() = File(System.getProperty("java.io.tmpdir") ?: ".", "hashed_user_data.json")

    /** Reads the stored hashes into [cache], once. */
    @JvmStatic
    @Synchronized
    fun initialize() {
        if (initialized.get()) {
            return
        }
        val file = storeFile
        if (file.exists()) {
            val json = JSONObject(file.readText())
            for (key in json.keys()) {
                cache[key] = json.getString(key)
            }
        }
        initialized.set(true)
    }

    /**
     * The value as it is hashed: lower case; a phone ("ph") keeps its digits only, a gender ("ge")
     * its first letter.
     */
    @JvmStatic
    fun normalize(label: String, value: String): String {
        val lower = value.trim().lowercase(Locale.ROOT)
        return when (label) {
            "ph" -> lower.filter { it.isDigit() }
            "ge" -> lower.take(1)
            else -> lower
        }
    }
}
