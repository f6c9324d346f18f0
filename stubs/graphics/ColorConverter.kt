package graphics

import androidx.compose.ui.graphics.Color

/** Stands for Compose's Color(Long) as compiled code calls it: an ARGB value to a packed color. */
object ColorConverter {

    @JvmStatic
    fun toColor(argb: Long): Long = Color(argb).value.toLong()
}
