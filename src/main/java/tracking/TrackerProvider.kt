package tracking

import analytics.AnalyticsSetup
import android.content.Context
import app.device.ListingHelper

/** Gives the screens the app's analytics services. */
object TrackerProvider {

    /** The analytics services of the app that [context] belongs to. */
    @JvmStatic
    fun get(context: Context): AnalyticsSetup = ListingHelper.buildTracker(context)
}
