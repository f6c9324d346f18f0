package app.events

/**
 * Screen of the messages.
 */
data object MessagingScreen : AdScreenEvent
