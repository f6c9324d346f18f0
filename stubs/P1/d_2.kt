package P1

import android.text.TextPaint

/**
 * Stands for emoji2's glyph checker, which the library keeps to itself: [a] is the paint that
 * measures glyphs, and [b] keeps one string builder per thread for the text to check.
 */
class d_2 {

    @JvmField
    val a = TextPaint()

    companion object {
        @JvmField
        val b = ThreadLocal<StringBuilder?>()
    }
}
