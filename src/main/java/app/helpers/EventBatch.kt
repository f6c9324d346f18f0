package app.helpers

/** The events read back from the device, to be sent or stored again: a [SessionEvents]. */
typealias EventBatch = SessionEvents
