/*
 * Reads the ordering stored under the query key on the IO dispatcher. On success it replaces the
 * container's order state with that key, field and direction, which makes the combined UI state
 * emit again. On error it only logs, so the previous order stays.
 */
package ad.listing.card

import app.logging.AppLogger
import app.ordering.Ordering
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OrderLoadLambda(private val viewModel: AdsListContainerViewModel, private val query: String) {
    suspend operator fun invoke() {
        val r = viewModel.sortingRepository
        val i = withContext(Dispatchers.IO) { r.getOrdering(query) }
        if (i is SuccessResult) {
            val a = i.data as Ordering
            val s = OrderUiState(query, a.field, a.direction)
            viewModel.orderState.value = s
        }
        if (i is ErrorResult) {
            AppLogger.logException("AdsListContainerViewModel", i.exception)
        }
    }
}
