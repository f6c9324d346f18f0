package app.collect

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The first visible index of a picker's list, as [source] gives it, turned into the index of the
 * item under the picker's selector ([kind] 1): the one after the first visible, which the list
 * keeps as a margin.
 */
class MappedFlow(private val source: Flow<Any?>, val kind: Int) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect { value -> collector.emit((value as Int) + 1) }
    }
}
