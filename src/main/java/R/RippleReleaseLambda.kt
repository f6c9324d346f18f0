@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package R

import androidx.compose.ui.node.invalidateDraw
import kotlinx.coroutines.CoroutineScope

/**
 * Runs the animation of [state] and afterwards, also when it fails or is
 * cancelled, removes it from [node] and redraws the node.
 */
class RippleReleaseLambda(
    private val state: androidx.compose.material.ripple.RippleAnimation,
    private val node: RippleNode,
    private val interaction: androidx.compose.foundation.interaction.PressInteraction.Press,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // finally also runs on failure or cancellation, so the interaction's ripple is always
        // removed.
        try {
            state.animate()
        } finally {
            node.ripples.remove(interaction)
            node.invalidateDraw()
        }
    }
}
