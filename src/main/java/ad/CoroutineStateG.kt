/*
 * Uses the same resume pattern for AdRepository.syncAds, which takes no argument besides the
 * continuation. A resume saves the outcome in result and re-enters syncAds with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ad

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class CoroutineStateG(val owner: AdRepository, completion: Continuation<Any?>)
    : ContinuationImpl(completion) {
    var config: Any? = null
    var result: Any? = null
    var stateIndex: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        stateIndex = stateIndex or Int.MIN_VALUE
        return (AdRepository::syncAds as (AdRepository, Continuation<Any?>) -> Any?)(owner, this)
    }
}
