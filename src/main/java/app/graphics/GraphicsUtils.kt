package app.graphics

import android.graphics.PorterDuff
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/**
 * Converts drawing values that are passed as plain numbers: blend modes, stroke caps and joins by
 * their number, colours in their packed 64-bit form.
 */
object GraphicsUtils {

    @JvmStatic
    fun isSameBlendMode(a: Int, b: Int): Boolean = a == b

    @JvmStatic
    fun isSameStrokeCap(a: Int, b: Int): Boolean = a == b

    @JvmStatic
    fun isSameStrokeJoin(a: Int, b: Int): Boolean = a == b

    /** The ARGB colour of a packed colour, converted to sRGB. */
    @JvmStatic
    fun toArgb(color: Long): Int = Color(color.toULong()).toArgb()

    /**
     * The Porter-Duff mode of a blend mode, by its number (0 clear, 1 source, 2 destination, 3
     * source over, ...); modes that Porter-Duff lacks fall back to source over.
     */
    @JvmStatic
    fun toPorterDuffMode(blendMode: Int): PorterDuff.Mode = when (blendMode) {
        0 -> PorterDuff.Mode.CLEAR
        1 -> PorterDuff.Mode.SRC
        2 -> PorterDuff.Mode.DST
        3 -> PorterDuff.Mode.SRC_OVER
        4 -> PorterDuff.Mode.DST_OVER
        5 -> PorterDuff.Mode.SRC_IN
        6 -> PorterDuff.Mode.DST_IN
        7 -> PorterDuff.Mode.SRC_OUT
        8 -> PorterDuff.Mode.DST_OUT
        9 -> PorterDuff.Mode.SRC_ATOP
        10 -> PorterDuff.Mode.DST_ATOP
        11 -> PorterDuff.Mode.XOR
        12 -> PorterDuff.Mode.ADD
        13 -> PorterDuff.Mode.MULTIPLY
        14 -> PorterDuff.Mode.SCREEN
        15 -> PorterDuff.Mode.OVERLAY
        16 -> PorterDuff.Mode.DARKEN
        17 -> PorterDuff.Mode.LIGHTEN
        24 -> PorterDuff.Mode.MULTIPLY
        else -> PorterDuff.Mode.SRC_OVER
    }
}
