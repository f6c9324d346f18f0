/*
 * Adds fixed context values to analytics track events, while identify, group, screen and alias
 * events pass through unchanged. Each track event is replaced by a copy whose properties also hold
 * every entry of the defaults map. A null event throws instead of being passed on.
 */
package analytics.plugin

import analytics.client.Analytics
import analytics.platform.EnrichmentPlugin
import analytics.platform.PluginType
import analytics.platform.UpdateType
import app.serialization.util.JsonUtils
import com.segment.analytics.kotlin.core.AliasEvent
import com.segment.analytics.kotlin.core.BaseEvent
import com.segment.analytics.kotlin.core.GroupEvent
import com.segment.analytics.kotlin.core.IdentifyEvent
import com.segment.analytics.kotlin.core.ScreenEvent
import com.segment.analytics.kotlin.core.Settings
import com.segment.analytics.kotlin.core.TrackEvent
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject

class ContextEnrichmentPlugin : EnrichmentPlugin {
    /**
     * Insertion-ordered, so the defaults are written into each track event in the order they were
     * added.
     */
    private val contextDefaults: MutableMap<String, String> = linkedMapOf(
        "Channel" to "App"
    )

    override val type: PluginType
        get() = PluginType.Enrichment

    override lateinit var analytics: Analytics

    override fun configure(settings: Settings, type: UpdateType) {
        super.configure(settings, type)
    }

    override fun enrich(event: BaseEvent?): BaseEvent? {
        return when (event) {
            is IdentifyEvent -> event
            is TrackEvent -> {
                // Adds the default context values to the track event's properties
                val contextBuilder = buildJsonObject {
                    for ((key, value) in contextDefaults) {
                        put(key, JsonUtils.toJsonElement(value))
                    }
                }

                // The defaults are added to a copy, so the incoming event's properties are not
                // reassigned. In the map sum the defaults come second and win, so an existing
                // Channel property is replaced with App.
                val output = event.copy<BaseEvent>()
                (output as TrackEvent).properties = JsonObject(event.properties + contextBuilder)
                output
            }

            is GroupEvent -> event
            is ScreenEvent -> event
            is AliasEvent -> event
            // A null event fails here instead of being returned as null.
            null -> throw NoWhenBranchMatchedException()
        }
    }

    override fun flush() {

    }

}
