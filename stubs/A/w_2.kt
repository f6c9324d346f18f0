package A

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.DurationBasedAnimationSpec
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec

/**
 * Stands for Compose's DurationBasedAnimationSpec as the code implements it: [c] is vectorize,
 * and the library's name hands on to it.
 */
interface w_2 : DurationBasedAnimationSpec<Any?> {

    fun c(converter: TwoWayConverter<Any?, AnimationVector>): VectorizedDurationBasedAnimationSpec<AnimationVector>

    @Suppress("UNCHECKED_CAST")
    override fun <V : AnimationVector> vectorize(converter: TwoWayConverter<Any?, V>): VectorizedDurationBasedAnimationSpec<V> =
        c(converter as TwoWayConverter<Any?, AnimationVector>) as VectorizedDurationBasedAnimationSpec<V>
}
