package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow made from [source]: kind 1 passes on the moments [source] becomes true, once each (a list
 * that has just got its messages, say), and leaves out the false values.
 */
class DerivedFlow(private val source: Flow<Boolean>, private val kind: Int) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        check(kind == 1) { "No derived flow of kind $kind" }
        var previous = false
        source.collect { value ->
            if (value && !previous) collector.emit(value)
            previous = value
        }
    }
}
