package metadata

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration

/** Helpers of the ad detail screen. */
object AppUtils {

    /** Whether [context] shows the dark theme. */
    @JvmStatic
    fun isDarkMode(context: Context): Boolean =
        (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    /** Opens the screen of [intent] over [activity]. */
    @JvmStatic
    fun launchActivity(activity: Activity, intent: Intent) {
        activity.startActivity(intent)
    }
}
