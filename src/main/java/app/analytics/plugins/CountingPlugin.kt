/*
 * Counts tracked events and reports completion once the count reaches limit. Because limit starts
 * at 0, it is complete until limit is raised. reset clears only the count.
 */
package app.analytics.plugins

import analytics.client.Analytics
import com.segment.analytics.kotlin.core.BaseEvent

class CountingPlugin : EventPlugin {
    var limit = 0
    var count = 0

    override fun reset() {
        count = 0
    }

    override fun isComplete(): Boolean {
        return count >= limit
    }

    override fun setup(analytics: Analytics) {

    }

    override fun track(event: BaseEvent) {
        count += 1
    }

    override fun close() {

    }
}
