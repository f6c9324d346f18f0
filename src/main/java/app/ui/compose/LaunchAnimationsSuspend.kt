/*
 * Launches two coroutines in the given scope so the scale and the offset can spring toward a
 * zoomed view side by side.
 */
package app.ui.compose

import androidx.compose.ui.input.pointer.PointerInputScope

import coroutines.CoroutineLauncher
import coroutines.TaskScope

import geometry.OffsetValue

import runtime.FloatState
import runtime.StateHolder

class LaunchAnimationsSuspend(
    val targetScale: Float,
    val scaleState: FloatState,
    val centroid: OffsetValue,
    val pointerScope: PointerInputScope,
    val boundsProvider: Function0<Any?>,
    val offsetState: StateHolder
) : suspend (TaskScope) -> Unit {

    override suspend fun invoke(scope: TaskScope) {
        CoroutineLauncher.launch(scope, null, null, AnimateValueSuspend(targetScale, scaleState), 3)
        // The offset target is clamped with targetScale, so it fits the zoom that the scale
        // animation ends at.
        CoroutineLauncher.launch(
            scope,
            null,
            null,
            AnimateOffsetSuspend(centroid, pointerScope, boundsProvider, targetScale, offsetState),
            3
        )
    }
}
