// Stands for Compose's animation state factory (AnimationStateKt.AnimationState) under the
// minified name that the code uses: b(value, velocity, mask) is the state of a Float animation
// that starts at value with velocity (mask: the defaults the compiled call left out).
package A

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D

object e_2 {

    @JvmStatic
    fun b(initialValue: Float, initialVelocity: Float, mask: Int): AnimationState<Float, AnimationVector1D> =
        if (mask and 2 != 0) AnimationState(initialValue) else AnimationState(initialValue, initialVelocity)
}
