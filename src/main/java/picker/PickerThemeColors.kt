package picker

import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.graphics.Color
import graphics.Color2
import ui.theme.ThemeColors

/** The theme's background colour as a Compose [Color], which the picker's screen paints behind its lists. */
val ThemeColors.background: State<Color>
    get() = derivedStateOf { Color((backgroundColor.value as Color2).value.toULong()) }

/** The theme's divider colour as a Compose [Color], the line between the picker's two lists. */
val ThemeColors.divider: State<Color>
    get() = derivedStateOf { Color((dividerColor.value as Color2).value.toULong()) }
