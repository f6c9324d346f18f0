/*
 * A feedback request that carries an ad UI model together with its Feedback.
 */
package search.results2

import app.ad.model.AdUiModel
import feedback.Feedback

data class Contact(
    val adUiModel: AdUiModel,
    val feedback: Feedback,
) : FeedbackRequest
