package searchflows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The searches that a query of the searches table gives, as the table changes: each list that
 * [source] emits is handed on as it is.
 */
class SearchFlow(private val source: Flow<*>) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect { searches -> collector.emit(searches) }
    }
}
