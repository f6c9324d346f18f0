package metadata

import android.app.Activity

/** Tells the system about the state of the app's screens. */
object ScreenUtils {

    /** [activity] is shown and takes the user's input: the system may measure the start up to here. */
    @JvmStatic
    fun prepareForInteraction(activity: Activity) {
        activity.reportFullyDrawn()
    }
}
