/*
 * Resumes a suspended Repository.fetch call: it keeps the outcome, sets the sign bit of label, and
 * calls fetch again with null and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.remote

import it.mivenia.android.domain.AdItem
import kotlin.coroutines.jvm.internal.ContinuationImpl
import repository.Repository

class FetchContinuation(
    val repository: Repository,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {

    var item: AdItem? = null
    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return repository.fetch(null, this)
    }
}
