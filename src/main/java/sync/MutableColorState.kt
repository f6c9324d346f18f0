package sync

import androidx.compose.runtime.MutableState

/**
 * A state the UI recomposes on, such as one of the theme's colors or the current color palette.
 */
interface MutableColorState : MutableState<Any?>
