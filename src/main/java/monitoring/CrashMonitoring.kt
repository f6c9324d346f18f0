package monitoring

import android.content.Context
import config.AppConfig
import io.sentry.HubAdapter
import io.sentry.IHub

/** The crash monitoring of the debug builds: the app's Sentry hub. */
object CrashMonitoring {

    @JvmStatic
    fun create(context: Context, config: AppConfig): IHub = HubAdapter.getInstance()
}
