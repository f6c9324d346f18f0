package plugins

/** An analytics plugin that sees each event and can be flushed: Segment's event plugin. */
typealias EnrichmentPlugin = com.segment.analytics.kotlin.core.platform.EventPlugin

/** Any plugin of the analytics timeline: Segment's plugin. */
typealias EnrichmentPlugin2 = com.segment.analytics.kotlin.core.platform.Plugin

/** Where in the analytics timeline a plugin runs: Segment's plugin types. */
typealias PluginType = com.segment.analytics.kotlin.core.platform.Plugin.Type
