package theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/** The composition local of the shapes of the app's Compose theme. */
object ShapesLocal {

    /** The shapes of the theme; outside the theme, the same corners that the theme gives. */
    @JvmField
    val local: ProvidableCompositionLocal<ThemeShapes> = staticCompositionLocalOf {
        ThemeShapes(
            RoundedCornerShape(0),
            RoundedCornerShape(cornerSmall),
            RoundedCornerShape(cornerMedium),
            RoundedCornerShape(cornerLarge),
            RoundedCornerShape(cornerExtraLarge),
        )
    }
}
