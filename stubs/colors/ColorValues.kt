package colors

import androidx.compose.ui.graphics.Color

/** Stands for Compose's color helpers (minified name), on colors packed into a Long. */
object ColorValues {

    /** [color] with its alpha replaced by [alpha]. */
    @JvmStatic
    fun withAlpha(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
}
