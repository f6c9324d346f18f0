/*
 * Holds the suspended state of SwitchingFlowCollector.emit. When resumed, invokeSuspend stores the
 * incoming result, sets the sign bit of label and calls emit again with null, passing itself as
 * the continuation. The returned value is emit's result, or COROUTINE_SUSPENDED if emit suspends
 * again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package zone

import collectors.DownstreamCollector
import app.locality.search.SwitchingFlowCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation of [SwitchingFlowCollector.emit]; keeps the locals that survive a suspension.
 */
internal class EmitContinuation(
    val flow: SwitchingFlowCollector,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var result: Result<Any?>? = null
    /**
     * The resume point within emit; the sign bit is ORed in, so the lower bits keep the step
     * number.
     */
    var label: Int = 0
    var collector: SwitchingFlowCollector? = null
    var state: DownstreamCollector? = null
    var viewModel: ZoneViewModel? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Marks the continuation as resumed before re-entering emit.
        this.label = this.label or Int.MIN_VALUE
        return suspend { this@EmitContinuation.flow.emit(
            null
        ) }.startCoroutineUninterceptedOrReturn(this)
    }
}
