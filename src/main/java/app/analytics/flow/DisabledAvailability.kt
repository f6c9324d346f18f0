package app.analytics.flow

/**
 * The analytics client's storage of its events and state (Segment's), which follows the client's
 * store: the user's ids and traits, and the settings.
 */
typealias DisabledAvailability = com.segment.analytics.kotlin.core.utilities.StorageImpl
