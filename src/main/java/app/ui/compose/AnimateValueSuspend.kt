/*
 * Springs the scale state from the value it holds when invoked to targetScale, feeding each
 * animated value back into that same state through a StateCallback.
 */
package app.ui.compose

import animation.AnimationSpecs
import animation.Animations

import callbacks.StateCallback

import coroutines.TaskScope

import runtime.FloatState

class AnimateValueSuspend(
    val targetScale: Float,
    val scaleState: FloatState
) : suspend (TaskScope) -> Unit {

    override suspend fun invoke(scope: TaskScope) {
        val start = scaleState.floatValue()
        val onFrame = StateCallback(scaleState, 8)
        val spec = AnimationSpecs.spring(0.0f, 7, null)
        Animations.animateFloat(start, targetScale, 0.0f, spec, onFrame)
    }
}
