package app.review

import android.app.Activity

/**
 * The in-app review prompt that the mobile services provide (AnalyticsSetup.reviewManagerProvider):
 * the main screen creates it for itself once it is set up.
 */
interface ReviewPrompt {

    /** Prepares the prompt for [activity]. */
    fun create(activity: Activity)
}
