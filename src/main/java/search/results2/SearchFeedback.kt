package search.results2

import feedback.Feedback

/**
 * Feedback request about the search itself, carrying no ad.
 */
data class Search(
    val feedback: Feedback,
) : FeedbackRequest
