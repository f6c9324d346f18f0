package motion

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.LinearEasing

/** Stands for Compose's tween (minified name): an animation of [durationMillis] along [easing]. */
class TweenSpecification(
    val durationMillis: Int,
    val easing: Easing = LinearEasing,
)
