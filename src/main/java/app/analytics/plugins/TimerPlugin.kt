/*
 * Flushes analytics periodically. setup launches one job on the analytics scope and dispatcher
 * that flushes, then waits interval milliseconds, in a loop. close cancels that job. The started
 * flag stops repeated setup calls from launching duplicate jobs and allows a restart after close.
 */
package app.analytics.plugins

import analytics.client.Analytics
import com.segment.analytics.kotlin.core.BaseEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class TimerPlugin : EventPlugin {
    var started = false
    var interval: Long = 0
    var job: Job? = null

    override fun reset() {
    }

    override fun isComplete(): Boolean {
        return false
    }

    override fun setup(analytics: Analytics) {
        if (!started) {
            started = true
            job = analytics.analyticsScope.launch(analytics.analyticsDispatcher) {
                // interval must be set before setup. If it is zero or negative, the job ends
                // without ever flushing, yet started stays true.
                if (interval <= 0) return@launch
                while (isActive) {
                    analytics.flush()
                    delay(interval)
                }
            }
        }
    }

    override fun track(event: BaseEvent) {
    }

    override fun close() {
        if (started) {
            started = false
            job?.cancel()
        }
    }

}
