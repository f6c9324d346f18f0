package app.review2

import android.app.Activity
import app.logging.AppLogger
import app.review.ReviewPrompt

/**
 * Stands in for the store's in-app review service, which this build does not carry: creating it
 * records that no review prompt will be offered in [Activity]s of the app.
 */
object DefaultReviewPrompt : ReviewPrompt {

    override fun create(activity: Activity) {
        AppLogger.debug("DefaultReviewPrompt", "No in-app review service for ${activity.javaClass.simpleName}")
    }
}
