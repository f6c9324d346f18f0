package screen

import android.app.Activity
import display.ScreenDimension

/**
 * Reads the size of an activity's screen.
 */
object ScreenDimensionProvider {

    @JvmStatic
    fun from(activity: Activity): ScreenDimension {
        val metrics = activity.resources.displayMetrics
        return ScreenDimension(metrics.widthPixels, metrics.heightPixels)
    }
}
