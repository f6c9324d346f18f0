package plugins

/** The analytics destination that uploads the events to the tracking backend. */
typealias UploadDestination = com.segment.analytics.kotlin.core.platform.plugins.SegmentDestination
