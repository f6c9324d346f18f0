package flowimpl

import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext

/**
 * The collector that a flow's own block emits to: it hands each value on to [collector], but only
 * from the coroutine that collects the flow ([collectContext]) and only until the collection has
 * ended, so a block cannot emit from another coroutine or after its collection.
 */
class CoroutineScopeCollector(
    private val collector: FlowCollector<Any?>,
    private val collectContext: CoroutineContext,
) : FlowCollector<Any?> {

    private var released = false

    override suspend fun emit(value: Any?) {
        check(!released) { "Flow collector was used after its collection had ended" }
        val emitJob = currentCoroutineContext()[Job]
        check(emitJob === collectContext[Job]) {
            "Flow invariant is violated: emission from another coroutine is detected"
        }
        collector.emit(value)
    }

    /** Ends the collection: later emissions throw. */
    fun releaseIntercepted() {
        released = true
    }
}
