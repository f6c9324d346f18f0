package analytics.client

/** The analytics client's stored state of the user: its ids and traits. */
typealias StoreState = com.segment.analytics.kotlin.core.UserInfo
