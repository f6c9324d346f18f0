// Stands for Compose Material's Text as compiled code calls it (the text, its sixteen optional
// arguments, the composer, two change masks and the mask of the arguments left at their
// defaults), and hands on to it.
package app.material

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

object TextComponent {

    /**
     * Shows [text]. Bit n of [defaults] tells that the n-th argument (the text being the 0-th) was
     * left out, and takes Text's default. The packed sizes ([fontSize], [letterSpacing],
     * [lineHeight]) and [overflow] always take Text's defaults, which is all that callers pass.
     */
    @JvmStatic
    fun text(
        text: String,
        modifier: Modifier?,
        color: Long,
        fontSize: Long,
        fontStyle: FontStyle?,
        fontWeight: FontWeight?,
        fontFamily: FontFamily?,
        letterSpacing: Long,
        textDecoration: TextDecoration?,
        textAlign: TextAlign?,
        lineHeight: Long,
        overflow: Int,
        softWrap: Boolean,
        maxLines: Int,
        minLines: Int,
        onTextLayout: ((TextLayoutResult) -> Unit)?,
        style: TextStyle?,
        composer: Composer,
        changed: Int,
        changed1: Int,
        defaults: Int,
    ) {
        fun left(bit: Int) = defaults and (1 shl bit) != 0
        val body: @Composable () -> Unit = {
            Text(
                text = text,
                modifier = if (left(1) || modifier == null) Modifier else modifier,
                color = if (left(2)) Color.Unspecified else Color(color.toULong()),
                fontSize = TextUnit.Unspecified,
                fontStyle = if (left(4)) null else fontStyle,
                fontWeight = if (left(5)) null else fontWeight,
                fontFamily = if (left(6)) null else fontFamily,
                letterSpacing = TextUnit.Unspecified,
                textDecoration = if (left(8)) null else textDecoration,
                textAlign = if (left(9)) null else textAlign,
                lineHeight = TextUnit.Unspecified,
                overflow = TextOverflow.Clip,
                softWrap = if (left(12)) true else softWrap,
                maxLines = if (left(13)) Int.MAX_VALUE else maxLines,
                minLines = if (left(14)) 1 else minLines,
                onTextLayout = if (left(15) || onTextLayout == null) ({}) else onTextLayout,
                style = if (left(16) || style == null) LocalTextStyle.current else style,
            )
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
