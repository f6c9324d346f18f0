package sync

/** The feedback that the feedback sender's lambda hands on to be sent. */
typealias SyncTarget = feedbackform.FeedbackForm
