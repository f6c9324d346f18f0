package R

import kotlinx.coroutines.CoroutineScope

/**
 * Animates the alpha held by [host] to [targetAlpha] using [animationSpec].
 */
class RippleFadeInLambda(
    private val host: H.r_2,
    private val targetAlpha: Float,
    private val animationSpec: A.d0_2,
) {

    /**
     * host.c must be an A.d_2, or the cast throws ClassCastException.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        (host.c as A.d_2).c(
            targetAlpha,
            animationSpec,
        )
    }
}
