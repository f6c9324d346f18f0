package config

import android.content.Context
import app.util2.CommonUtils
import com.google.android.gms.internal.measurement.I1_2

/** The configuration that the ads of the services are read with, for [context]. */
fun createAdsConfig(context: Context): I1_2 = CommonUtils.createTracker(context)
