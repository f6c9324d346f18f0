package app.ui.form

/** The contact and feedback forms, whose menu item sends them. */
typealias FeedbackFormFragment = AbstractFeedbackFragment<*>
