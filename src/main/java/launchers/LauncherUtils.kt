package launchers

import android.app.Activity
import android.content.ActivityNotFoundException
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import app.logging.AppLogger
import it.mivenia.android.R

/**
 * Starts screens for a result without crashing when no app can open them.
 */
object LauncherUtils {

    /**
     * Launches [launcher] with [input]; when nothing can handle it, the user is told with a toast
     * over [activity].
     */
    @JvmStatic
    fun <I> launchSafely(launcher: ActivityResultLauncher<I>, input: I, activity: Activity) {
        try {
            launcher.launch(input)
        } catch (e: ActivityNotFoundException) {
            AppLogger.logError("LauncherUtils", "No activity for %s", e, input)
            Toast.makeText(activity, R.string.upsell_error, Toast.LENGTH_SHORT).show()
        }
    }
}
