package rtl

import android.content.res.Resources
import android.view.View

object LayoutDirectionUtils {

    /**
     * Whether the configuration lays views out right to left.
     */
    fun isRtl(resources: Resources): Boolean =
        resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
}
