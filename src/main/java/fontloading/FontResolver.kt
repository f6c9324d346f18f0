package fontloading

import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.createFontFamilyResolver

/**
 * Resolves the font families of the Compose texts with the fonts of [loader]'s application, each
 * asked-for weight first passed through [interceptor].
 */
class FontResolver(loader: FontLoader, private val interceptor: FontWeightInterceptor) {

    /** Compose's resolver of the application's fonts. */
    val resolver: FontFamily.Resolver = createFontFamilyResolver(loader.context)

    /** The font of [fontFamily] at [fontWeight] (after the interceptor), [fontStyle] and [fontSynthesis]. */
    fun resolve(
        fontFamily: FontFamily?,
        fontWeight: FontWeight,
        fontStyle: FontStyle,
        fontSynthesis: FontSynthesis,
    ): State<Any> = resolver.resolve(fontFamily, interceptor.interceptFontWeight(fontWeight), fontStyle, fontSynthesis)
}
