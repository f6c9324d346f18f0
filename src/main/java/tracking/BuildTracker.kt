package tracking

import android.content.Context
import app.device.ListingHelper

/** The app's analytics, which the screens of this context track their events with. */
fun Context.buildTracker() = ListingHelper.buildTracker(this)
