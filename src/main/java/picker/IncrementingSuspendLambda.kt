/*
 * A suspend lambda that, when run, asks ColorScheme to scroll owner to index count + 1, so count 4
 * scrolls to 5.
 */
package picker

import app.search.proximity.ColorScheme
import kotlinx.coroutines.CoroutineScope

class IncrementingSuspendLambda(
    private val owner: ColorScheme,
    private val count: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ColorScheme.scrollToIndex(owner, count + 1)
    }
}
