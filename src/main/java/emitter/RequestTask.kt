package emitter

import io.sentry.RemoteConfigReader
import reactive.LongTaskScheduler

/**
 * Asks the scheduler held by [reader] for [n] more items, on the thread that runs this task.
 */
class RequestTask(private val reader: RemoteConfigReader, private val n: Long) : Runnable {

    override fun run() {
        (reader.first as LongTaskScheduler).request(n)
    }
}
