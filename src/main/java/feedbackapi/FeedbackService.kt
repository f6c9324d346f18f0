package feedbackapi

/** The web service that takes the users' feedback. */
typealias FeedbackService = app.network.FeedbackApi
