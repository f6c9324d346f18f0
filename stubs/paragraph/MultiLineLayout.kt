package paragraph

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.MultiParagraph
import androidx.compose.ui.text.TextGranularity
import androidx.compose.ui.text.TextInclusionStrategy
import geometry.Bounds

/**
 * Stands for Compose's MultiParagraph as compiled code calls it: the laid out lines of a text, and
 * the range of text within a rectangle, packed in a Long (start in the high 32 bits, end in the
 * low). A [granularity] of 1 takes whole words, any other whole characters.
 */
class MultiLineLayout(private val paragraph: MultiParagraph) {

    val width: Float
        get() = paragraph.width

    fun getLineForVerticalPosition(vertical: Float): Int = paragraph.getLineForVerticalPosition(vertical)

    fun getLineTop(lineIndex: Int): Float = paragraph.getLineTop(lineIndex)

    fun getLineBottom(lineIndex: Int): Float = paragraph.getLineBottom(lineIndex)

    fun getRangeForRect(rect: Bounds, granularity: Int, inclusionStrategy: TextInclusionStrategy): Long {
        val range = paragraph.getRangeForRect(
            Rect(rect.left, rect.top, rect.right, rect.bottom),
            if (granularity == 1) TextGranularity.Word else TextGranularity.Character,
            inclusionStrategy,
        )
        return (range.start.toLong() shl 32) or (range.end.toLong() and 0xffffffffL)
    }
}
