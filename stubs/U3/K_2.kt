package U3

import android.os.Bundle
import android.os.Looper
import android.util.Log
import java.util.Date
import java.util.concurrent.Executors
import org.json.JSONArray

/**
 * Stand-in for the Facebook SDK's internal utilities (minified as U3.K_2), with the members that
 * the code calls.
 */
object K_2 {

    private val background = Executors.newSingleThreadExecutor()

    /**
     * Reads the value under [key] as a count of seconds after [base] and gives that date. A count
     * of 0 means the value never expires; an absent or unreadable value gives null.
     */
    @JvmStatic
    fun o(bundle: Bundle?, key: String, base: Date): Date? {
        val value = bundle?.get(key) ?: return null
        val seconds = when (value) {
            is Long -> value
            is Int -> value.toLong()
            is String -> value.toLongOrNull() ?: return null
            else -> return null
        }
        return if (seconds == 0L) Date(Long.MAX_VALUE) else Date(base.time + seconds * 1000L)
    }

    /** Whether the text is null or empty. */
    @JvmStatic
    fun D(text: String?): Boolean = text.isNullOrEmpty()

    /** Logs the exception under the tag at debug level. */
    @JvmStatic
    fun H(tag: String, e: Exception) {
        Log.d(tag, e.javaClass.simpleName + ": " + e.message)
    }

    /** Runs the task at once when off the main thread, otherwise on a background thread. */
    @JvmStatic
    fun O(task: Runnable) {
        if (Looper.myLooper() != Looper.getMainLooper()) task.run() else background.execute(task)
    }

    /** The strings of the JSON array as a set; null for a null array. */
    @JvmStatic
    fun g(array: JSONArray?): Set<String>? {
        if (array == null) return null
        val set = HashSet<String>()
        for (i in 0 until array.length()) {
            set.add(array.getString(i))
        }
        return set
    }
}
