package analytics.client

/** The analytics client's state of the user that a [Request] sets: its ids and traits. */
typealias Reflect = com.segment.analytics.kotlin.core.UserInfo
