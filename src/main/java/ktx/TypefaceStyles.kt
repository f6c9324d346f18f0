package ktx

import android.graphics.Typeface
import font.FontWeight

/** The platform's typeface style for [style] (0 normal, 1 italic) and [weight]: bold from 600 up. */
fun resolveTypefaceStyle(style: Int, weight: FontWeight): Int {
    val bold = weight.value >= 600
    val italic = style == 1
    return when {
        bold && italic -> Typeface.BOLD_ITALIC
        bold -> Typeface.BOLD
        italic -> Typeface.ITALIC
        else -> Typeface.NORMAL
    }
}
