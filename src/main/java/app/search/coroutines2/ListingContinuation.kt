/*
 * Keeps the state of findListingAsync across a suspension: stateBits, the resumed result, and the
 * repository and listing locals. invokeSuspend stores the result, sets the top bit of stateBits
 * and passes this object back to findListingAsync, which reads the saved fields.
 */
package app.search.coroutines2

import app.search.data.SearchRepository
import it.mivenia.android.domain.AdItem
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation for suspend function
 * [app.search.data.SearchRepository.findListingAsync]
 */
class ListingContinuation(
  val owner: SearchRepository,
  completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

  var stateBits = 0 // Int
  var result: Any? = null // Any

  var repository: SearchRepository? = null // SearchRepository
  var listing: AdItem? = null // AdItem

  override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    this.stateBits = stateBits or Int.MIN_VALUE // -2147483648
    return owner.findListingAsync(null, this)
  }
}
