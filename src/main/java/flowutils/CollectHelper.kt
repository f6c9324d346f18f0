package flowutils

import kotlinx.coroutines.flow.Flow

object CollectHelper {

    /**
     * Hands every value of [flow] to [action], until the collecting coroutine ends.
     */
    suspend fun <T> collectFlow(flow: Flow<T>, action: suspend (T) -> Unit) {
        flow.collect { action(it) }
    }
}
