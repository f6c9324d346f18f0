package app.analytics.plugins

import analytics.client.Analytics
import com.segment.analytics.kotlin.core.BaseEvent

/**
 * A rule of when the analytics client flushes its queued events: it sees every event tracked and
 * tells when enough have gathered.
 */
interface EventPlugin {

    /** Starts the rule on [analytics]. */
    fun setup(analytics: Analytics)

    /** Counts [event] towards the rule. */
    fun track(event: BaseEvent)

    /** Whether the events gathered so far should be flushed now. */
    fun isComplete(): Boolean

    /** Starts counting again, after a flush. */
    fun reset()

    /** Stops the rule. */
    fun close()
}
