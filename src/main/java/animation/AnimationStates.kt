package animation

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D

/** Builds the states of animations. */
object AnimationStates {

    /** The state of an animation of a Float from [value] at [velocity]. */
    @JvmStatic
    fun create(value: Float, velocity: Float): AnimationState<Float, AnimationVector1D> =
        AnimationState(initialValue = value, initialVelocity = velocity)
}
