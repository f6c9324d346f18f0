package flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/**
 * [upstream] with its failures handed to [handler], which may emit a value in place of those that
 * could not be made; failures of the collector itself are not caught.
 */
class ReadOnlyFlowHolder(
    private val upstream: Flow<Any?>,
    private val handler: suspend (kotlinx.coroutines.flow.FlowCollector<Any?>, Throwable) -> Unit,
) : Flow<Any?> {

    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Any?>) {
        upstream.catch { error -> handler(this, error) }.collect(collector)
    }
}
