package app.flow

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

/**
 * The step of a combination that hands on the latest values of its flows: [transform] turns the
 * two of them into one value, which goes to the collector. [completion] is the continuation of
 * the combination, which the coroutine builder supplies itself.
 */
class CombineTransform(
    private val transform: suspend (Any?, Any?) -> Any?,
    completion: Continuation<Unit>?,
) : suspend (FlowCollector<Any?>, Array<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>, values: Array<Any?>) {
        collector.emit(transform(values[0], values[1]))
    }
}
