/*
 * Resumes DataWrapper.loadWeather after a suspension by storing the resumed value, setting the
 * label's sign bit and calling loadWeather again with a null string and itself as continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.auth.retry

import app.advertiser.call.DataWrapper
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class RetryContinuation(
    val owner: DataWrapper,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Stores the whole Result wrapper, not its unwrapped value.
        this.result = result
        // Sign bit marks the continuation as resumed for the owner's state machine
        label = label or Int.MIN_VALUE
        return (DataWrapper::loadWeather as Function3<DataWrapper, String?, Continuation<Any?>, Any?>)(owner, null, this)
    }

}
