package R

import kotlinx.coroutines.CoroutineScope

/**
 * Animates the alpha held by [host] to [targetAlpha] using [animationSpec].
 */
class RippleFadeInLambda(
    private val host: H.r_2,
    private val targetAlpha: Float,
    private val animationSpec: androidx.compose.animation.core.AnimationSpec<Float>,
) {

    /**
     * host.c must be an Animatable, or the cast throws ClassCastException.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        (host.c as androidx.compose.animation.core.Animatable<Float, *>).animateTo(
            targetAlpha,
            animationSpec,
        )
    }
}
