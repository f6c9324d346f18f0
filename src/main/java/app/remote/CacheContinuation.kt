/*
 * Resumes a suspended b1_2.l call by storing the outcome, marking the label and calling l again
 * with this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.remote

import io.sentry.b1_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class CacheContinuation(
    val cacheProvider: b1_2,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {

    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // ORing in Int.MIN_VALUE sets the sign bit and keeps the saved step bits of label.
        this.label = this.label or Int.MIN_VALUE
        return (b1_2::l as Function3<b1_2, String?, Continuation<Any?>, Any?>)(cacheProvider, null, this)
    }
}
