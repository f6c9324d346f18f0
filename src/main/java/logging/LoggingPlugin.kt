package logging

import app.logging.AppLogger
import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.BaseEvent
import com.segment.analytics.kotlin.core.platform.Plugin

/** The first step of the analytics client's timeline: it writes each event to the app's log. */
class LoggingPlugin : Plugin {

    override val type: Plugin.Type = Plugin.Type.Before

    override lateinit var analytics: Analytics

    override fun execute(event: BaseEvent): BaseEvent {
        AppLogger.debug("Segment", "event: %s", event)
        return event
    }
}
