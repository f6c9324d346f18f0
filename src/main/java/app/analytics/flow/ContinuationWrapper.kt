/*
 * Resumes DisabledAvailability.initialize: each resumption stores the delivered result, flags
 * label and restarts initialize with this object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.analytics.flow

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ContinuationWrapper(
    @JvmField val owner: DisabledAvailability,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    @JvmField
    var savedOwner: DisabledAvailability? = null
    @JvmField
    var result: Any? = null
    @JvmField
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Sets the top bit of label before re-entering owner.initialize; the lower bits keep their
        // value.
        this.label = this.label or Int.MIN_VALUE
        // Runs the block directly on this continuation with no dispatcher and returns
        // COROUTINE_SUSPENDED if initialize suspends again, otherwise its value.
        return suspend { owner.initialize() }.startCoroutineUninterceptedOrReturn(this)
    }
}
