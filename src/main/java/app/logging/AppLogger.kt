package app.logging

import android.util.Log
import app.environment.AppConfig
import app.util4.AppUtils
import com.google.gson.Gson
import it.mivenia.android.ContextualException

/**
 * Logger façade.
 */
object AppLogger {
    private val lazyHelper by lazy {
        AppLogger::class.java.simpleName
    }

    /**
     * Reading either property before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var gson: Gson

    lateinit var remoteLogger: AppConfig

    /**
     * Every call below iterates this list, so a tree added later gets all later logs.
     */
    val trees = ArrayList<LogTree>()

    /**
     * Only Logcat trees, level 1, print debug output. Other trees ignore it.
     */
    @JvmStatic
    fun debug(tag: String, message: String, vararg args: Any?) {
        trees.forEach { tree ->
            when (tree.level) {
                1 -> {
                    val enabled = tree.enabled
                    if (enabled) {
                        val lines = LogTree.splitLines(AppUtils.formatMessage(message, *args))
                        lines.forEach { line ->
                            Log.d(tag, line)
                        }
                    }
                }

                else -> {}
            }
        }
    }

    fun logToTrees(
        tag: String,
        message: String,
        t: Throwable?,
        details: List<String>?,
        recordStackTrace: Boolean,
        vararg args: Any?
    ) {
        // Each tree filters by its own level and enabled flag.
        trees.forEach {
            it.log(tag, message, t, details, recordStackTrace, *args)
        }
    }

    /**
     * Log error.
     */
    fun logError(tag: String, message: String, t: Throwable?, vararg args: Any?) {
        // A ContextualException sends its details with recordStackTrace true. Anything else sends
        // no details and false.
        val isContextualException = t is ContextualException
        val logDetails = isContextualException
            ?: false
        if (logDetails) {
            val contextTag = tag
            val sentryLocation = message
            val details = (t as ContextualException).details?.map { it.toString() }
            logToTrees(contextTag, sentryLocation, t, details, true, *args)
        } else {
            logToTrees(tag, message, t, null, false, *args)
        }
    }

    fun logException(tag: String, t: Throwable) {
        logError(tag, "Exception!", t)
    }

    fun logErrorWithContext(
        tag: String,
        message: String,
        t: Throwable?,
        details: List<String>?
    ) {
        // Always passes a single null as the format argument.
        logToTrees(tag, message, t, details, true, *arrayOfNulls<Any>(1))
    }

    /**
     * Log warn.
     */
    fun warn(tag: String, message: String?, vararg args: Any?) {
        // A null message is replaced with fixed text before formatting.
        trees.forEach { tree ->
            val message1 = message ?: "No message from error"
            when (tree.level) {
                1 -> {
                    val enabled = tree.enabled
                    if (enabled) {
                        val lines = LogTree.splitLines(AppUtils.formatMessage(message1, *args))
                        lines.forEach { line ->
                            Log.w(tag, line)
                        }
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Log info.
     */
    fun info(tag: String, message: String?, vararg args: Any?) {
        trees.forEach { tree ->
            val message1 = message ?: "No message from error"
            when (tree.level) {
                1 -> {
                    val enabled = tree.enabled
                    if (enabled) {
                        val lines = LogTree.splitLines(AppUtils.formatMessage(message1, *args))
                        lines.forEach { line ->
                            Log.i(tag, line)
                        }
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Reaches only Logcat trees, so Crashlytics and Sentry never see these calls.
     */
    fun forwardError(
        tag: String,
        message: String,
        t: Throwable?,
        details: List<String>?,
        recordStackTrace: Boolean,
        vararg args: Any?
    ) {
        trees.forEach { tree ->
            when (tree.level) {
                1 -> tree.log(tag, message, t, details, recordStackTrace, *args)
                else -> {}
            }
        }
    }

    fun logThrowable(tag: String, t: Throwable) {
        // Unlike logException, this reaches only Logcat trees.
        forwardErrorDefaults(tag, "Exception!", t)
    }

    /**
     * Log exceptions to our logger.
     * Uses default parameters that can easily be overridden.
     */
    fun forwardErrorDefaults(
        tag: String,
        message: String,
        t: Throwable? = null,
        details: List<String>? = null,
        vararg args: Any? = arrayOf()
    ) {
        // recordStackTrace is always false on this path.
        forwardError(tag, message, t, details, false, *args)
    }

    /**
     * Send value to analytics.
     */
    @JvmStatic
    fun trackEvent(tag: String, event: String, vararg params: Any?) {
        // If one tree throws, the remaining trees are skipped and the failure is logged as an
        // error to all trees.
        try {
            trees.forEach {
                it.trackEvent(tag, event, *params)
            }
        } catch (ex: Exception) {
            logException("Logger", ex)
        }
    }

    /**
     * An empty array gives "[]", and ["a","b"] gives "[a,b]".
     */
    fun formatArray(strings: Array<String>): String {
        return "[" + strings.joinToString(",") + "]"
    }

    /** Same as [debug]. */
    fun d(tag: String, message: String, vararg args: Any?) = debug(tag, message, *args)

    /** An exception noted at debug level: it reaches the Logcat trees, as [logThrowable]. */
    fun d(tag: String, t: Throwable) = logThrowable(tag, t)

    /** Same as [debug], for plain messages. */
    fun log(tag: String, message: String, vararg args: Any?) = debug(tag, message, *args)

    /** Same as [debug]. */
    fun logMessage(tag: String, message: String) = debug(tag, message)

    /** An exception that is only worth noting: it reaches the Logcat trees, as [logThrowable]. */
    fun log(tag: String, t: Throwable) = logThrowable(tag, t)

    /** Same as [info]. */
    fun i(tag: String, message: String?, vararg args: Any?) = info(tag, message, *args)

    /** Same as [info]. */
    fun logInfo(tag: String, message: String?) = info(tag, message)

    /** Same as [warn]. */
    fun warning(tag: String, message: String?, vararg args: Any?) = warn(tag, message, *args)

    /** Same as [warn]. */
    fun logWarning(tag: String, message: String?) = warn(tag, message)

    /** A warning about [t]: its message is logged as in [warn]. */
    fun logWarning(tag: String, t: Throwable) = warn(tag, t.message)

    /** A warning with the [t] that caused it appended to the message. */
    fun w(tag: String, message: String, t: Throwable?) = warn(tag, if (t == null) message else "$message: $t")

    /** Same as [logError]. */
    @JvmStatic
    @JvmOverloads
    fun error(tag: String, message: String, t: Throwable? = null, vararg args: Any?) = logError(tag, message, t, *args)

    /** Same as [logException]. */
    fun error(tag: String, t: Throwable) = logException(tag, t)

    /** Same as [logError]. */
    fun e(tag: String, message: String, t: Throwable?, vararg args: Any?) = logError(tag, message, t, *args)

    /** Same as [logException]. */
    fun e(tag: String, t: Throwable) = logException(tag, t)

    /** Same as [logException]. */
    fun exception(tag: String, t: Throwable) = logException(tag, t)

    /** Reports [t] with [tag], as [logException] does. */
    @JvmStatic
    fun report(tag: String, t: Throwable) = logException(tag, t)

    /** An error with one more line of [detail], sent as [logErrorWithContext] does. */
    fun errorWithDetail(tag: String, message: String, t: Throwable?, detail: Any?) =
        logErrorWithContext(tag, message, t, listOf(detail.toString()))

    /** The query arguments of a log line, as [formatArray] writes them; null gives "null". */
    fun formatArgs(args: Array<String>?): String = args?.let { formatArray(it) } ?: "null"
}
