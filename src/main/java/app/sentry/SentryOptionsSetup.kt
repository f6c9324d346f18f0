package app.sentry

import app.environment.AppConfig
import io.sentry.L0_2
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.r1_2

class SentryOptionsSetup(private val config: AppConfig, private val providerName: String, private val variant: Int) :
    L0_2 {

    override fun a(sentryOptions: r1_2) {
        // The cast throws ClassCastException unless the options are SentryAndroidOptions.
        with(sentryOptions as SentryAndroidOptions) {
            dsn = config.getSentryDsn()
            environment = config.getSentryEnvironment()
            // 30000 ms gives each connection 30 seconds before it times out.
            connectionTimeoutMillis = 30000
            isEnableSystemEventBreadcrumbs = false
            isEnableAppComponentBreadcrumbs = false
            // automatically enabled in production and disabled during debugging
            isEnableAutoSessionTracking = !config.isDebug()
            isDebug = config.isDebug()
            // The provider name is attached to every event.
            addEventProcessor(UserEventProcessor(providerName))
        }
    }
}
