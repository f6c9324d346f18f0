package analytics.client

/** The analytics client that sends the app's events to the tracking backend (Segment's). */
typealias Analytics = com.segment.analytics.kotlin.core.Analytics
