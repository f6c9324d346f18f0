package screen

import android.content.res.Resources
import android.util.TypedValue

object ScreenUtils {

    /**
     * [dp] in pixels of the device screen.
     */
    fun dpToPx(dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics).toInt()
}
