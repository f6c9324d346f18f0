package detail

import app.logging.AppLogger
import rx.functions.Func1

/**
 * Steps of the stream that reads the ads of the user's metadata, by [kind]: 29 gives how many ads
 * a read answer held, 27 logs the failure of the stream.
 */
class AdDetailResult(private val kind: Int) : Func1<Any?, Any?> {

    override fun call(value: Any?): Any? = when (kind) {
        29 -> when (value) {
            is Collection<*> -> value.size
            is Map<*, *> -> value.size
            null -> 0
            else -> 1
        }
        27 -> AppLogger.logError("AdRepository", "Error reading the ads of the user's metadata", value as Throwable)
        else -> throw IllegalStateException("Unknown ad detail step $kind")
    }
}
