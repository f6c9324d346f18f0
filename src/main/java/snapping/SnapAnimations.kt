package snapping

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.animateDecay
import scrolling.ScrollScope
import kotlin.math.abs

/** The animations that snap a list to an item. */
object SnapAnimations {

    /**
     * Lets [state] slow down as [decaySpec] says, scrolling [scope] by each step, and stops once
     * [targetOffset] is reached (or the list can't scroll further); [onStep] hears what is left.
     * [cancelOffset] is the distance at which the snap gives up.
     */
    suspend fun animateDecay(
        scope: ScrollScope,
        targetOffset: Float,
        cancelOffset: Float,
        state: AnimationState<Float, AnimationVector1D>,
        decaySpec: DecayAnimationSpec<Float>,
        onStep: StepCallback,
    ): SnapResult {
        var previous = state.value
        var remaining = targetOffset
        val limit = minOf(abs(targetOffset), abs(cancelOffset))
        state.animateDecay(decaySpec, sequentialAnimation = state.velocity != 0f) {
            val delta = if (abs(value) >= limit) {
                (if (value < 0) -limit else limit) - previous
            } else {
                value - previous
            }
            val consumed = with(scope) { scrollBy(delta) }
            previous += consumed
            remaining = targetOffset - previous
            onStep.onStep(remaining)
            if (abs(value) >= limit || abs(delta - consumed) > 0.5f) cancelAnimation()
        }
        return SnapResult(remaining, state)
    }
}
