package feedback

/** The dialog that asks the user to rate the app or to send feedback. */
typealias FeedbackDialog = app.rater.AppRaterAlertDialogFragment
