package app.rater

/** How the feedback screen ended: [success] when the user sent the feedback. */
data class FeedbackResult(val success: Boolean)
