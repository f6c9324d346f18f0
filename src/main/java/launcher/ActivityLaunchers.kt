package launcher

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import app.util.AppUtils

/** Starts screens for a result, with the app's scene transition. */
object ActivityLaunchers {

    /** Starts the screen of [input] through [launcher], over [activity]. */
    @JvmStatic
    fun <I> launch(launcher: ActivityResultLauncher<I>, input: I, activity: Activity) =
        AppUtils.launchActivityResult(launcher, input, activity)
}
