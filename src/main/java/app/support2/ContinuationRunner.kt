/*
 * Resumes by storing the result, flagging state's top bit and running owner.loadCities. This
 * continuation is the completion of loadCities, so loadCities resumes it when it ends.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.support2

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl
import app.advertiser.call.DataWrapper

internal class ContinuationRunner(
    private val owner: DataWrapper,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var state: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        state = state or Int.MIN_VALUE
        // The bound reference is started with owner as receiver; its value, or the suspension
        // marker, is returned unchanged.
        return DataWrapper::loadCities.startCoroutineUninterceptedOrReturn(owner, this)
    }
}
