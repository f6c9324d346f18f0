package config

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import org.json.JSONObject

/**
 * A set of remote config values kept in [file]. It is read once on [executor]; later reads get the
 * same task, unless reading failed, in which case the next read tries again.
 */
class ConfigFile(private val file: File, private val executor: Executor) {

    /** The last read of the file, kept so its result can be used without reading again. */
    var cachedTask: Task<ConfigData>? = null

    @Synchronized
    fun get(): Task<ConfigData> {
        val task = cachedTask
        if (task == null || (task.isComplete && !task.isSuccessful)) {
            cachedTask = Tasks.call(executor) { ConfigData.fromJson(JSONObject(file.readText())) }
        }
        return cachedTask!!
    }

    companion object {
        /** How long a blocking read waits for the file, in the given unit. */
        private const val READ_TIMEOUT = 5L

        /** Waits for [task] for at most [READ_TIMEOUT] of [unit] and returns its result. */
        @JvmStatic
        fun <T> await(task: Task<T>, unit: TimeUnit): T = Tasks.await(task, READ_TIMEOUT, unit)
    }
}
