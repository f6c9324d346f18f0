/*
 * Wraps a continuation so that, when resumed, it records the result and starts a block calling
 * collector.emit(null), with itself as that block's completion.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines2

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl
import messages.NetworkFlow

internal class EmitContinuation(
    private val collector: NetworkFlow,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var state: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the top bit of state, so 0 becomes Int.MIN_VALUE while lower bits are kept.
        state = state or Int.MIN_VALUE
        return suspend { collector.emit(null) }.startCoroutineUninterceptedOrReturn(this)
    }
}
