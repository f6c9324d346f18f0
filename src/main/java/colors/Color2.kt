package colors

import androidx.compose.ui.graphics.Color

/** Colors packed as the graphics code packs them: ARGB in the upper 32 bits of a Long. */
object Color2 {

    /** The alpha of [color], from 0 to 1. */
    @JvmStatic
    fun alpha(color: Long): Float = Color(color.toULong()).alpha

    /** [color] with its alpha set to [alpha]. */
    @JvmStatic
    fun withAlpha(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
}
