package compat

import android.app.Activity
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * The activity transitions of API 34 and later, where overridePendingTransition is deprecated.
 */
@RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
object TransitionCompat {

    /** Opens and closes [activity] without an animation, as overridePendingTransition(0, 0) did. */
    @JvmStatic
    fun disableTransitions(activity: Activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, 0, 0)
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, 0, 0)
    }
}
