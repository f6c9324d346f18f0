/*
 * Blacklists an ad for a logged-in user and then updates the map UI. When the user is logged out,
 * it stores the request as a pending action and opens login instead. On success it logs the result
 * and records tile blacklistings in lastBlacklistedAd. It then tracks feedback and lowers the
 * occurrence count of the matching ad in mapUiState. On error it only logs.
 */
package search.results2

import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import items.ResultItem
import kotlinx.coroutines.flow.update
import logging.Logger
import navigation.OpenLoginEvent
import origin.OtherOrigin
import origin.TileOrigin
import resultsmodel.TileItem

internal class BlacklistAdLambda(
    private val viewModel: SearchResultsViewModel,
    private val label: ResultItem,
) {
    suspend fun invoke() {
        if (!viewModel.isLoggedIn()) {
            // The early return below leaves this pending action set, unlike the success and error
            // paths, which both clear it at the end.
            viewModel.pendingAction = SearchResultsViewModel.PendingAction.BlacklistAd(label)
            viewModel.sendEvent(
                event = OpenLoginEvent(
                    flowPageData = viewModel.toFlowPageData(label),
                )
            )
            return
        }

        val request = android.support.v4.media.session.a_2.J(label.adListItem(), 8)
        val domainResult = viewModel.blacklistAdUseCase(request)

        if (domainResult is SuccessResult) {
            val blacklisted = domainResult.data
            Logger.debug(
                "SearchResultsViewModel",
                "${blacklisted.ad.id} successfully blacklisted"
            )

            // Only tile items store a BlacklistedAd with their position and occurrence count, and
            // only they report TileOrigin; every other item reports OtherOrigin.
            val isTile = label is TileItem
            if (isTile) {
                viewModel.lastBlacklistedAd.value = BlacklistedAd(
                    ad = blacklisted,
                    tilePosition = label.position(),
                    adOccurrences = label.adListItem().occurrences,
                )
            }

            viewModel.feedbackTracker.trackAdBlacklisted(
                ad = blacklisted.ad,
                feedbackFrom = if (isTile) {
                    TileOrigin
                } else {
                    OtherOrigin
                },
                flowPageData = viewModel.toFlowPageData(label),
            )

            // This is null when mapUiState holds null, and the update below then keeps the state
            // null.
            val list = viewModel.mapUiState.value?.adUi
                ?.toMutableList()

            // The entries are matched by equality with the item the view model finds, not with
            // label's own item, so every equal entry is decremented; if nothing is found, the list
            // is written back unchanged.
            val adListItem = viewModel.findAdListItem(adListItem = label.adListItem())
            if (adListItem != null) {
                // The found item is replaced with occurrences one lower, e.g. 3
                // becomes 2.
                list?.let { items ->
                    for (i in items.indices) {
                        if (items[i] == adListItem) {
                            items[i] = adListItem.copy(occurrences = adListItem.occurrences - 1)
                        }
                    }
                }
            }
            viewModel.mapUiState.update { uiState ->
                uiState?.copy(adUi = list)
            }
        }
        if (domainResult is ErrorResult) {
            Logger.error(
                "SearchResultsViewModel",
                "Error occurred while blacklisting ad",
                domainResult.exception
            )
        }
        // Reached after both success and error, but never after the logged-out return above.
        viewModel.pendingAction = null
    }
}
