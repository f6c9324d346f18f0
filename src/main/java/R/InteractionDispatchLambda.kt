package R

import kotlinx.coroutines.CoroutineScope

/**
 * Collects the interactions published by [interactionSource] and hands each
 * one to [host].
 */
class InteractionDispatchLambda(
    private val interactionSource: androidx.compose.foundation.interaction.InteractionSource,
    private val host: MapOverlayState,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Every collected interaction goes to host together with the scope this lambda runs in.
        interactionSource.interactions.collect { interaction -> host.handleInteraction(interaction, scope) }
    }
}
