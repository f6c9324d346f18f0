/*
 * Keeps the suspended state of SearchFlowCollector.emit so the call can resume: result and label
 * hold the outcome and step between suspensions, and invokeSuspend re-enters emit with this object
 * as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.address.search

import app.locality.search.SearchFlowCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation of SearchFlowCollector.emit; the sign bit of label marks a
// resumed call.
internal class EmitContinuation(
    private val owner: SearchFlowCollector,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = label or Int.MIN_VALUE
        // Returns the suspension marker if emit suspends again, otherwise emit's own result.
        return suspend { owner.emit(null) }.startCoroutineUninterceptedOrReturn(this)
    }
}
