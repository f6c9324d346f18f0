/*
 * Resumes a suspended emit call on its collector. Each resumption stores the outcome in result,
 * sets label's top bit and calls collector.emit again, passing this same object as the
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package picker

import app.collect.EmittingCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class EmitContinuation(
    @JvmField val collector: EmittingCollector,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {

    @JvmField
    var result: Any? = null

    @JvmField
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the top bit keeps the lower bits of label unchanged, so the step number they
        // hold survives the resumption.
        label = label or Int.MIN_VALUE
        return collector.emit(null, this)
    }
}
