package plugins

/** The analytics plugin that holds the events sent before the client runs. */
typealias StartupQueue = com.segment.analytics.kotlin.core.platform.plugins.StartupQueue
