/*
 * Holds the resume state for AdRepository.fetchAds. A resume stores the outcome, flags stateIndex
 * and calls fetchAds again with this object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ad

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class CoroutineStateD(val owner: AdRepository, completion: Continuation<Any?>)
    : ContinuationImpl(completion) {
    var repository: AdRepository? = null
    var result: Any? = null
    var stateIndex: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit and keeps the low bits, so step 1 becomes Int.MIN_VALUE + 1.
        stateIndex = stateIndex or Int.MIN_VALUE
        return (AdRepository::fetchAds as (AdRepository, Map<String, Any>?, Continuation<Any?>) -> Any?)(owner, null, this)
    }
}
