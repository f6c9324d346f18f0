package monitoring

import android.content.Context
import config.AppConfig
import io.sentry.IHub

/** The error reporting of the contact screens: the same Sentry hub as [CrashMonitoring] gives. */
object ErrorReporting {

    @JvmStatic
    fun createHub(context: Context, config: AppConfig): IHub = CrashMonitoring.create(context, config)
}
