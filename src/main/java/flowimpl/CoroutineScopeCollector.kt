package flowimpl

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext

/**
 * The collector that a flow's own block emits to: it hands each value on to [collector] until the
 * collection ([collectContext]) has ended, so a block cannot emit after its collection.
 */
class CoroutineScopeCollector(
    private val collector: FlowCollector<Any?>,
    private val collectContext: CoroutineContext,
) : FlowCollector<Any?> {

    private var released = false

    override suspend fun emit(value: Any?) {
        check(!released) { "Flow collector was used after its collection had ended" }
        collector.emit(value)
    }

    /** Ends the collection: later emissions throw. */
    fun releaseIntercepted() {
        released = true
    }
}
