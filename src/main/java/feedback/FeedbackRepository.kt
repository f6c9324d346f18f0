package feedback

import feedbackapi.FeedbackService

/** Sends the users' feedback through [service]. */
class FeedbackRepository(@JvmField val service: FeedbackService)
