package display

import android.content.res.Resources

object ScreenUtils {

    /** Pixels per dp on this device's screen. */
    @JvmStatic
    fun dpScale(): Float = Resources.getSystem().displayMetrics.density
}
