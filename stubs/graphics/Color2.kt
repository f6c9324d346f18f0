// Stands for Compose's Color as compiled code boxes it (androidx.compose.ui.graphics.Color): the
// packed colour [value], and the colour functions of compiled code on packed values.
package graphics

import androidx.compose.ui.graphics.Color

class Color2(@JvmField val value: Long) {

    companion object {

        /** The unspecified colour, which lets a default apply. */
        @JvmField
        val DEFAULT: Long = Color.Unspecified.value.toLong()

        /** Black, the colour of a paint that draws an image unchanged. */
        @JvmField
        val DEFAULT_COLOR: Long = Color.Black.value.toLong()

        @JvmStatic
        fun withAlpha(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()

        @JvmStatic
        fun getAlpha(color: Long): Float = Color(color.toULong()).alpha

        @JvmStatic
        fun colorEquals(first: Long, second: Long): Boolean = first == second
    }
}
