package theme

import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ui.theme.Dimens

/** The corner radii of the app's Compose theme, those of [Dimens]. */
val cornerSmall: Dp = Dimens.RADIUS_SMALL.dp
val cornerMedium: Dp = Dimens.RADIUS_MEDIUM.dp
val cornerLarge: Dp = Dimens.RADIUS_LARGE.dp
val cornerExtraLarge: Dp = Dimens.RADIUS_ROUNDED.dp

/**
 * The shapes of the app's Compose theme, from sharp corners to fully rounded ones; the buttons take
 * the medium one.
 */
data class ThemeShapes(
    val sharp: Shape,
    val small: Shape,
    val medium: Shape,
    val large: Shape,
    val rounded: Shape,
) {
    val buttonShape: Shape
        get() = medium
}
