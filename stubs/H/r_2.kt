package H

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.VectorConverter

/** Stands for the state layer of Compose's material ripple: [c] animates the layer's alpha. */
class r_2 {

    @JvmField
    val c: Animatable<Float, AnimationVector1D> = Animatable(0f, Float.VectorConverter)
}
