package R

import kotlinx.coroutines.CoroutineScope

/**
 * Animates the alpha held by [host] to zero using [animationSpec].
 */
class RippleFadeOutLambda(
    private val host: H.r_2,
    private val animationSpec: A.d0_2,
) {

    /**
     * As in fade-in, host.c must be an A.d_2.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        (host.c as A.d_2).c(
            0.0f,
            animationSpec,
        )
    }
}
