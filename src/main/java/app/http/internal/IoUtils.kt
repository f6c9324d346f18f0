package app.http.internal

import java.util.concurrent.TimeUnit

/** Checks on the values of the HTTP clients. */
object IoUtils {

    /** [duration] in milliseconds; it may not be negative, nor round to zero unless it is zero. */
    @JvmStatic
    fun checkDuration(duration: Long, unit: TimeUnit): Int {
        require(duration >= 0) { "timeout < 0" }
        val millis = unit.toMillis(duration)
        require(millis <= Int.MAX_VALUE) { "timeout too large." }
        require(millis != 0L || duration == 0L) { "timeout too small." }
        return millis.toInt()
    }
}
