/*
 * Sets a platform BlendMode on a Paint from a blend mode given as a number, numbered as in
 * GraphicsUtils; it needs API 29 or later, as the annotation states.
 */
package app.graphics

import android.graphics.BlendMode
import android.graphics.Paint
import android.os.Build
import androidx.annotation.RequiresApi

/** Sets the platform blend modes of paints (API 29 and later). */
@RequiresApi(Build.VERSION_CODES.Q)
object BlendModeHelper {

    /** Makes [paint] draw with the blend mode of number [blendMode], as [GraphicsUtils] numbers them. */
    @JvmStatic
    fun setBlendMode(paint: Paint, blendMode: Int) {
        // Numbers 0 to 28 follow the order of GraphicsUtils.toPorterDuffMode, but each one has its
        // own platform mode here: 12 gives PLUS where Porter-Duff uses ADD, and 18 gives
        // COLOR_DODGE where Porter-Duff falls back to SRC_OVER. Any other number, negative or
        // above 28, gives SRC_OVER.
        paint.blendMode = when (blendMode) {
            0 -> BlendMode.CLEAR
            1 -> BlendMode.SRC
            2 -> BlendMode.DST
            3 -> BlendMode.SRC_OVER
            4 -> BlendMode.DST_OVER
            5 -> BlendMode.SRC_IN
            6 -> BlendMode.DST_IN
            7 -> BlendMode.SRC_OUT
            8 -> BlendMode.DST_OUT
            9 -> BlendMode.SRC_ATOP
            10 -> BlendMode.DST_ATOP
            11 -> BlendMode.XOR
            12 -> BlendMode.PLUS
            13 -> BlendMode.MODULATE
            14 -> BlendMode.SCREEN
            15 -> BlendMode.OVERLAY
            16 -> BlendMode.DARKEN
            17 -> BlendMode.LIGHTEN
            18 -> BlendMode.COLOR_DODGE
            19 -> BlendMode.COLOR_BURN
            20 -> BlendMode.HARD_LIGHT
            21 -> BlendMode.SOFT_LIGHT
            22 -> BlendMode.DIFFERENCE
            23 -> BlendMode.EXCLUSION
            24 -> BlendMode.MULTIPLY
            25 -> BlendMode.HUE
            26 -> BlendMode.SATURATION
            27 -> BlendMode.COLOR
            28 -> BlendMode.LUMINOSITY
            else -> BlendMode.SRC_OVER
        }
    }
}
