// Stands for Compose Material's ProvideTextStyle as compiled code calls it, with the composer that
// it holds and the style in the packed form of the app's TextStyleSpec (a size is sp when its type
// bits are 1 << 32 and em when 2 << 32; a textAlign that names no alignment leaves it unspecified).
package material

import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import ui.text.TextStyleSpec

object TextStyleProvider {

    @JvmStatic
    fun provide(style: TextStyleSpec, content: Function2<Composer, Int, Any?>, composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = {
            ProvideTextStyle(textStyle(style)) {
                content.invoke(currentComposer, 0)
            }
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    private fun textStyle(style: TextStyleSpec): TextStyle = TextStyle(
        color = style.color?.let { Color(it.toULong()) } ?: Color.Unspecified,
        fontSize = textUnit(style.fontSize),
        fontWeight = style.fontWeight?.compose,
        fontFamily = style.fontFamily?.let { family -> FontFamily(family.fonts.map { it.font }) },
        letterSpacing = textUnit(style.letterSpacing),
        textAlign = TextAlign.values().firstOrNull { it.hashCode() == style.textAlign } ?: TextAlign.Unspecified,
        lineHeight = textUnit(style.lineHeight),
    )

    private fun textUnit(packed: Long?): TextUnit {
        if (packed == null) {
            return TextUnit.Unspecified
        }
        val value = Float.fromBits((packed and 0xffffffffL).toInt())
        return when (packed and 0xff00000000L) {
            1L shl 32 -> value.sp
            2L shl 32 -> value.em
            else -> TextUnit.Unspecified
        }
    }
}
