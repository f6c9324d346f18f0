package app.combine

import app.flow.CombineTransform
import app.flow.DataFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine as combineFlows

/** Combines flows for the compiled collection of the picker, which passes its continuation. */
object Combiner {

    /**
     * Collects the latest values of [flows], each time one of them emits once all have, through
     * [transform] into [collector]; [arrayFactory] is left to the combination, which keeps its
     * own array. Returns the suspension marker while it runs, and resumes [continuation] once all
     * flows are done.
     */
    @JvmStatic
    fun combine(
        collector: FlowCollector<Any?>,
        continuation: Continuation<*>,
        arrayFactory: () -> Array<Any?>?,
        transform: CombineTransform,
        flows: Array<DataFlow>,
    ): Any? {
        val block: suspend () -> Unit = {
            combineFlows(flows.toList()) { values -> values }.collect { values -> transform(collector, values) }
        }
        @Suppress("UNCHECKED_CAST")
        return block.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
    }
}
