/*
 * A continuation that, when resumed, stores the result, flags state, and starts owner.q(0L, false)
 * with itself as completion. That call either finishes at once or suspends.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines2

import com.google.android.gms.internal.measurement.I1_2
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class QueryContinuation(
    private val owner: I1_2,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var client: I1_2? = null
    var startTime: Long = 0L
    var timeout: Long = 0L
    var result: Any? = null
    var state: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        state = state or Int.MIN_VALUE
        // Returns either the call's value or the suspension marker. When the call finishes later,
        // this continuation's parent receives the result.
        return suspend { owner.q(0L, false) }.startCoroutineUninterceptedOrReturn(this)
    }
}
