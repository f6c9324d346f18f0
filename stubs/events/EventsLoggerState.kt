// Stands in for the state of the Facebook SDK's AppEventsLoggerImpl (com.facebook.appevents): the
// log tag, whether activateApp was asked for, and the executor of the daily flush.
package events

import java.util.concurrent.ScheduledThreadPoolExecutor

object EventsLoggerState {

    @JvmField
    val tag: String = "AppEventsLogger"

    private val lock = Any()

    @JvmField
    @Volatile
    var activateAppRequested: Boolean = false

    @JvmField
    @Volatile
    var flushExecutor: ScheduledThreadPoolExecutor? = null

    /** The lock of the flush executor's setup. */
    @JvmStatic
    fun lock(): Any = lock

    @JvmStatic
    fun currentExecutor(): ScheduledThreadPoolExecutor? = flushExecutor
}
