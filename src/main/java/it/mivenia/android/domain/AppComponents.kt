package it.mivenia.android.domain

import analytics.AnalyticsSetup
import android.os.Build
import app.environment.AppConfig
import gr.spitogatos.android.SpitogatosApplication
import it.mivenia.android.presentation.BaseApplication
import user.tracking.AnalyticsManager

/**
 * The application's components as the screens' factories reach them: the same ones that
 * [ServiceLocator] holds.
 */
object AppComponents {

    /** The application, which holds the app's flags and providers. */
    val provider: BaseApplication
        get() = ServiceLocator.provider

    fun config(): AppConfig = ServiceLocator.config

    fun application(): SpitogatosApplication = ServiceLocator.getApplication()

    /** The app component, whose modules build the tracking and location services. */
    internal fun modules(): AnalyticsSetup = ServiceLocator.getAppComponent()

    /** The device, as the tracking reports it: maker and model. */
    fun deviceInfo(): String = "${Build.MANUFACTURER} ${Build.MODEL}"

    /** Where the screens send their tracking events. */
    fun trackingProvider(): AnalyticsManager = AnalyticsManager
}
