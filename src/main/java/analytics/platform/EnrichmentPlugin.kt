package analytics.platform

import com.segment.analytics.kotlin.core.BaseEvent
import com.segment.analytics.kotlin.core.Settings
import com.segment.analytics.kotlin.core.platform.EventPlugin

/**
 * An analytics plugin that adds the app's own values to the events on their way through the
 * timeline: [enrich] is what it does to each event, [configure] what it does with new settings.
 */
interface EnrichmentPlugin : EventPlugin {

    /** Takes the client's settings; plugins that keep none leave it to the default. */
    fun configure(settings: Settings, type: UpdateType) = super<EventPlugin>.update(settings, type)

    /** The event as it should go on, or null to drop it. */
    fun enrich(event: BaseEvent?): BaseEvent?

    override fun update(settings: Settings, type: UpdateType) = configure(settings, type)

    override fun execute(event: BaseEvent): BaseEvent? = enrich(event)
}
