package app.di

import android.content.Context
import app.device.ListingHelper
import analytics.AnalyticsSetup

/** The app's mobile services, which the screens track their steps through. */
fun dependencies(context: Context): AnalyticsSetup = ListingHelper.buildTracker(context)
