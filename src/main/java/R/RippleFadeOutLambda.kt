package R

import kotlinx.coroutines.CoroutineScope

/**
 * Animates the alpha held by [host] to zero using [animationSpec].
 */
class RippleFadeOutLambda(
    private val host: H.r_2,
    private val animationSpec: androidx.compose.animation.core.AnimationSpec<Float>,
) {

    /**
     * As in fade-in, host.c must be an Animatable.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        (host.c as androidx.compose.animation.core.Animatable<Float, *>).animateTo(
            0.0f,
            animationSpec,
        )
    }
}
