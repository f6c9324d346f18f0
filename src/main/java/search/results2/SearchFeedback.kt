/*
 * A feedback request that carries only a Feedback, without an ad.
 */
package search.results2

import feedback.Feedback

data class SearchFeedback(
    val feedback: Feedback,
) : FeedbackRequest
