package analytics.platform

/** Where in the analytics timeline a plugin runs: Segment's plugin types. */
typealias PluginType = com.segment.analytics.kotlin.core.platform.Plugin.Type

/** Whether a plugin's settings come from the first or a later settings fetch. */
typealias UpdateType = com.segment.analytics.kotlin.core.platform.Plugin.UpdateType
