// Stands for Compose Material's Colors as Java code builds it, with packed colour values (which
// Java can't pass to the library's constructor): the twelve colours in the library's order, and
// whether the palette is light; [colors] is the library's value.
package material

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

class PaletteColors(
    primary: Long,
    primaryVariant: Long,
    secondary: Long,
    secondaryVariant: Long,
    background: Long,
    surface: Long,
    error: Long,
    onPrimary: Long,
    onSecondary: Long,
    onBackground: Long,
    onSurface: Long,
    onError: Long,
    isLight: Boolean,
) {
    val colors: Colors = Colors(
        Color(primary.toULong()),
        Color(primaryVariant.toULong()),
        Color(secondary.toULong()),
        Color(secondaryVariant.toULong()),
        Color(background.toULong()),
        Color(surface.toULong()),
        Color(error.toULong()),
        Color(onPrimary.toULong()),
        Color(onSecondary.toULong()),
        Color(onBackground.toULong()),
        Color(onSurface.toULong()),
        Color(onError.toULong()),
        isLight,
    )
}
