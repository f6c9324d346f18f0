package app.messaging.model

/** The thread screens' name for [Message]. */
typealias Message2 = Message
