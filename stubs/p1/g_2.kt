// Stands for AndroidX's PaintCompat (minified as p1.g_2): a(paint, text) tells whether the paint's
// typeface can draw the text as one glyph.
package p1

import android.graphics.Paint
import androidx.core.graphics.PaintCompat

object g_2 {

    @JvmStatic
    fun a(paint: Paint, text: String): Boolean = PaintCompat.hasGlyph(paint, text)
}
