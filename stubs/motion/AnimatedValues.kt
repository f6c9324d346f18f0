package motion

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween

/** Stands for Compose's factory of animatable values (minified name). */
object AnimatedValues {

    /** A value that starts at [initial] and animates with Compose's Animatable. */
    @JvmStatic
    fun create(initial: Float): AnimatedValue = object : AnimatedValue {
        private val animatable = Animatable(initial)

        override fun currentValue(): Any = animatable.value

        override suspend fun animateTo(target: Float, spec: TweenSpecification) {
            animatable.animateTo(target, tween(spec.durationMillis, easing = spec.easing))
        }
    }
}
