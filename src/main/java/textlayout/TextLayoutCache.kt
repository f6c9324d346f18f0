package textlayout

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * What texts are laid out with: the [layoutDirection], the fonts ([fontFamily]), the [density] and
 * the locales ([resolver]). The last one made for the process is kept in [cached], to be reused
 * while they stay the same.
 */
class TextLayoutCache(
    val layoutDirection: LayoutDirection,
    val fontFamily: FontFamily.Resolver,
    val density: Density,
    val resolver: LocaleList,
) {
    companion object {
        @JvmStatic
        var cached: TextLayoutCache? = null
    }
}
