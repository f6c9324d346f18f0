package work

/** The configuration of the background work. */
typealias WorkSettings = androidx.work.Configuration
