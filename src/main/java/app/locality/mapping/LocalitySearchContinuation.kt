/*
 * Coroutine continuation that, when resumed, stores the result, sets the sign bit of label2 and
 * calls resolveSuggestion again with a null location and itself as the continuation. The
 * file-level suppressions let it extend the internal ContinuationImpl class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.locality.mapping

import it.mivenia.android.domain.AdItem
import it.mivenia.android.geo.locality.domain.model.Location
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class LocalitySearchContinuation(
    val service: LocalitySuggestionRepository,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {

    var pending: AdItem? = null

    var lastResult2: Any? = null

    var label2 = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        lastResult2 = result
        label2 = label2 or Int.MIN_VALUE
        return (LocalitySuggestionRepository::resolveSuggestion as Function3<LocalitySuggestionRepository, Location?, Continuation<Any?>, Any?>)(service, null, this)
    }

}
