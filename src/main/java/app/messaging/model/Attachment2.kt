package app.messaging.model

/** The thread screens' name for [Attachment]. */
typealias Attachment2 = Attachment
