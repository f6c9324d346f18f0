package navigation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import app.logging.AppLogger

/** Starts the app's activities. */
object ActivityStarter {

    /** Starts [intent] from [activity]; when no app can handle it, the failure is logged. */
    @JvmStatic
    fun start(activity: Activity, intent: Intent) {
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            AppLogger.logError("ActivityStarter", "No activity for %s", e, intent)
        }
    }
}
