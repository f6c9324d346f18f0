package ui.theme

import androidx.compose.material.Typography
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/** The colours of the app's theme, which its Compose screens read ([ShapeLocals.LOCAL]). */
@Suppress("UNCHECKED_CAST")
val LocalThemeColors: ProvidableCompositionLocal<ThemeColors>
    get() = ShapeLocals.LOCAL as ProvidableCompositionLocal<ThemeColors>

/** The text styles of the app's Compose screens; Material's unless a theme provides others. */
val LocalThemeTypography: ProvidableCompositionLocal<Typography> = staticCompositionLocalOf { Typography() }
