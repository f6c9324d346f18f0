package core

/** The state of the analytics client: its configuration, settings and whether it runs. */
typealias SystemState = com.segment.analytics.kotlin.core.System
