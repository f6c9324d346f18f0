package app.contact

/** What the contact form returns: whether the message was sent. */
data class ContactMessagingResult(val messageSent: Boolean) {

    val success: Boolean get() = messageSent
}
