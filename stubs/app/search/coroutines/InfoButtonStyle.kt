// Stands for Compose Material's Text as compiled Java code calls it (the text, its sixteen
// optional arguments, the composer, two change masks and the mask of the arguments left at their
// defaults), and hands on to app.material.TextComponent, whose Kotlin form Java can't call; the
// font style and text alignment come boxed.
package app.search.coroutines

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import app.material.TextComponent

object InfoButtonStyle {

    @JvmStatic
    fun text(
        text: String,
        modifier: Modifier?,
        color: Long,
        fontSize: Long,
        fontStyle: Any?,
        fontWeight: FontWeight?,
        fontFamily: FontFamily?,
        letterSpacing: Long,
        textDecoration: TextDecoration?,
        textAlign: Any?,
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
        TextComponent.text(
            text, modifier, color, fontSize, fontStyle as FontStyle?, fontWeight, fontFamily, letterSpacing,
            textDecoration, textAlign as TextAlign?, lineHeight, overflow, softWrap, maxLines, minLines,
            onTextLayout, style, composer, changed, changed1, defaults,
        )
    }
}
