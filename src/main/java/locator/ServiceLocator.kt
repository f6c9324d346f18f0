package locator

import analytics.AnalyticsSetup
import android.content.Context
import it.mivenia.android.presentation.BaseApplication

/**
 * Looks up the application-wide services from any context of the app.
 */
internal object ServiceLocator {

    /**
     * The services component of the application that [context] belongs to.
     */
    @JvmStatic
    fun get(context: Context): AnalyticsSetup =
        (context.applicationContext as BaseApplication).mobileServicesProvider
}
