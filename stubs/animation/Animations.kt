// Stands for Compose's suspending animate functions (androidx.compose.animation.core.animate) as
// compiled code calls them: each frame's value and velocity go to [block].
package animation

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.animate

object Animations {

    @Suppress("UNCHECKED_CAST")
    suspend fun animateFloat(start: Float, target: Float, velocity: Float, spec: AnimationSpec<*>, block: (Float, Float) -> Unit) {
        animate(start, target, velocity, spec as AnimationSpec<Float>, block)
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun <T, V : AnimationVector> animateValue(
        converter: TwoWayConverter<T, V>,
        start: T,
        target: T,
        velocity: T?,
        spec: AnimationSpec<*>,
        block: (T, T) -> Unit,
    ) {
        animate(converter, start, target, velocity, spec as AnimationSpec<T>, block)
    }
}
