package picker

import app.search.proximity.ColorScheme
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Scrolls the list of [owner] so that [index] is its first visible item. [completion] is the
 * continuation of the launch, which the coroutine builder supplies itself.
 */
class IndexStepSuspendLambda(
    private val owner: ColorScheme,
    private val index: Int,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ColorScheme.scrollToIndex(owner, index)
    }
}
