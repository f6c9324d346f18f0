package theme

import androidx.compose.material.Typography
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/** The composition locals of the app's Compose theme. */
object ThemeLocals {

    /** The typography of the theme; outside the theme, Material's default body style. */
    @JvmField
    val LOCAL_TYPOGRAPHY: ProvidableCompositionLocal<AppTypography> =
        staticCompositionLocalOf { AppTypography(Typography().body1) }
}
