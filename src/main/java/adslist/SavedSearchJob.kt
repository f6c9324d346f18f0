package adslist

import ad.listing.card.AdsListContainerViewModel
import ad.listing.card.OrderUiState
import app.logging.AppLogger
import app.ordering.Ordering
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Applies the choice of the picker, the key [key], to the ads list of [viewModel]: its ordering
 * becomes the column and direction of that key, which the list state then shows.
 * [completion] is the continuation slot of the caller, null when the job is launched.
 */
class SavedSearchJob(
    private val viewModel: AdsListContainerViewModel,
    private val key: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (val result = viewModel.sortingRepository.getOrdering(key)) {
            is SuccessResult -> {
                val ordering = result.data as Ordering
                viewModel.orderState.value = OrderUiState(key, ordering.field, ordering.direction)
            }
            is ErrorResult -> AppLogger.logError("AdsListContainerViewModel", "Unknown sorting $key", result.exception)
        }
    }
}
