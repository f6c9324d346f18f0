package app.events

/**
 * Screen of the feedback form.
 */
data object FeedbackScreen : AdScreenEvent
