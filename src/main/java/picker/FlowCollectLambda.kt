/*
 * Copies each search status emitted by the holder's event source into a Compose state, suspending
 * until collection ends or is cancelled.
 */
package picker

import androidx.compose.runtime.MutableState
import app.search.proximity.EventSourceHolder
import kotlinx.coroutines.CoroutineScope

internal class FlowCollectLambda(
    private val owner: EventSourceHolder,
    private val state: MutableState<SearchStatus?>
) {
    suspend fun invoke(scope: CoroutineScope) {
        owner.source.events.collect {
            state.value = it
        }
    }

}
