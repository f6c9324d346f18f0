/*
 * Sets up Sentry for the Android app from AppConfig. When Sentry calls configure, the options are
 * cast to the Android subtype and given the DSN, environment, a timeout, and breadcrumb and
 * session settings that follow the debug flag. It also registers a UserEventProcessor that tags
 * each event with the provider name.
 */
package app.sentry

import io.sentry.SentryOptions
import io.sentry.Sentry
import app.environment.AppConfig
import io.sentry.android.core.SentryAndroidOptions

class SentryOptionsSetup(private val config: AppConfig, private val providerName: String, private val variant: Int) :
    Sentry.OptionsConfiguration<SentryOptions> {

    override fun configure(sentryOptions: SentryOptions) {
        // The cast throws ClassCastException if Sentry passes options that are not
        // SentryAndroidOptions.
        with(sentryOptions as SentryAndroidOptions) {
            dsn = config.sentryDsn
            environment = config.partner
            connectionTimeoutMillis = 30000
            isEnableSystemEventBreadcrumbs = false
            isEnableAppComponentBreadcrumbs = false
            // automatically enabled in production and disabled during debugging
            isEnableAutoSessionTracking = !config.isDebugMode
            isDebug = config.isDebugMode
            addEventProcessor(UserEventProcessor(providerName))
        }
    }
}
