package transition

import android.app.Activity
import android.os.Build
import androidx.annotation.RequiresApi
import it.mivenia.android.R

/**
 * The slide of a screen that opens from the bottom, on API 34 and later, where the activity
 * declares its own transition override.
 */
object EmptyStateLoading {

    /** The screen slides up as it opens. */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    fun applyEnterOverride(activity: Activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.app_slide_in_up, 0)
    }

    /** The screen slides down as it closes. */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    fun applyExitOverride(activity: Activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, 0, R.anim.app_slide_out_down)
    }
}
