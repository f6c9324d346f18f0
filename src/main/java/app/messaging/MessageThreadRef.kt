package app.messaging

/**
 * The messaging thread that a notification asked to open, kept by its [id] until the messages tab
 * shows it.
 */
data class MessageThreadRef(val id: String)
