/*
 * Holds the resume state for AdRepository.searchAds. Besides result and stateIndex it keeps a
 * repository, an ad unit, an index and a force-refresh flag, and invokeSuspend reads none of
 * these.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ad

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import it.mivenia.android.search.data.entity.Search

class CoroutineStateH(val owner: AdRepository, completion: Continuation<Any?>)
    : ContinuationImpl(completion) {
    var repository: AdRepository? = null
    var adUnit: Any? = null
    var index: Int = 0
    var forceRefresh: Boolean = false
    var result: Any? = null
    var stateIndex: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        stateIndex = stateIndex or Int.MIN_VALUE
        // Re-enters searchAds with null, 0 and false, using this object as the continuation.
        return (AdRepository::searchAds as (AdRepository, Search?, Int, Boolean, Continuation<Any?>) -> Any?)(owner, null, 0, false, this)
    }
}
