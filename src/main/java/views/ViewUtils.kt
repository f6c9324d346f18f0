package views

import android.view.View
import rtl.LayoutDirectionUtils

object ViewUtils {

    /**
     * Mirrors the rotation of a slanted view, such as a corner ribbon, when the layout runs right
     * to left.
     */
    fun mirrorRotationForRtl(view: View) {
        if (LayoutDirectionUtils.isRtl(view.resources)) {
            view.rotation = -view.rotation
        }
    }
}
