/*
 * Holds the suspended state of NetworkFlow.emit, keeping only the resumed result and the label. On
 * resume it re-enters emit with null and itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package zone

import messages.NetworkFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation of [NetworkFlow.emit].
 */
internal class EmitRelayContinuation(val flow: NetworkFlow, continuation: Continuation<Any?>?) :
    ContinuationImpl(continuation) {

    var result: Result<Any?>? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Marks the continuation as resumed before re-entering emit.
        this.label = label or Int.MIN_VALUE

        // This yields emit's result, or COROUTINE_SUSPENDED if emit suspends again.
        return suspend { this@EmitRelayContinuation.flow.emit(null) }.startCoroutineUninterceptedOrReturn(this)
    }
}
