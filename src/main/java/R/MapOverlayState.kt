package R

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope

/**
 * An overlay that reacts to the interactions of a component. Flipping [redrawFlag] makes the
 * overlay draw again.
 */
abstract class MapOverlayState {

    val redrawFlag: MutableState<Any?> = mutableStateOf(true)

    /**
     * Shows the effect of [interaction], launching any animation in [scope].
     */
    abstract fun handleInteraction(interaction: Interaction, scope: CoroutineScope)
}
