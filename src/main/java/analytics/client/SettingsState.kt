package analytics.client

/** The analytics client's system state, with the settings the tracking backend gave it. */
typealias SettingsState = com.segment.analytics.kotlin.core.System
