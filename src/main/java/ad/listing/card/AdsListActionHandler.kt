/*
 * Dispatches two-argument list and content-observer callbacks to one of six branches picked by
 * `kind` at construction, each working on the fragment's shared view model and its state holder.
 * Branches 0 and 1 react to sync notifications. Branch 2 and the default branch store the tapped
 * position and its state as the pending change before emitting a navigation event, which the
 * result handlers later pass to consumePendingChange. Branches 3 and 4 hand the position to
 * lambdas launched in the view model's scope.
 */
package ad.listing.card

import androidx.lifecycle.viewModelScope
import app.ads.analytics.AdGenericEvent
import app.ad.model.AdUiModel
import app.logging.AppLogger
import app.login.UserManager
import app.main.events.AdDetail2
import app.main.events.InsertNote
import ad.response.BaseAdResponse
import kotlinx.coroutines.launch
import user.tracking.AnalyticsManager

// Two-argument callbacks for content-observer changes and list item actions; `kind` selects the action.
class AdsListActionHandler(
    private val fragment: AdsListFragment,
    private val kind: Int,
) : (Any?, Any?) -> Unit {

    /**
     * For kinds 2 and above the second argument must be an Int position, and for 2 and the default
     * the first must be an AdUiModel; any other type throws ClassCastException.
     */
    override operator fun invoke(first: Any?, second: Any?) {
        when (kind) {
            0 -> {
                AppLogger.debug("AdsListFragment", "ContentObserver onChange SYNC_START_FORCE")
                val viewModel = fragment.sharedViewModel
                // Loading is flagged only while a pending change exists; without one a forced sync
                // leaves the flag as it is.
                if (viewModel.stateHolder.pendingChange != null) {
                    viewModel.isLoading.value = true
                }
            }
            1 -> {
                AppLogger.debug("AdsListFragment", "ContentObserver onChange SYNC_AD_URI")
                val viewModel = fragment.sharedViewModel
                // Paging restarts at offset 0 before the refetch, which is launched rather than
                // awaited because invoke is not suspending.
                viewModel.loadingEnabled = false
                viewModel.offset = 0
                viewModel.viewModelScope.launch { viewModel.fetchAds(true) }
            }
            2 -> {
                val item = first as AdUiModel
                val intValue = second as Int
                val viewModel = fragment.sharedViewModel
                val state = viewModel.stateHolder
                // The tracked label is one-based, so position 0 is sent as "Ad - 1".
                AnalyticsManager.track(
                    AdGenericEvent("Search", "Clicked", "Ad - ${intValue + 1}")
                )
                val adState = state.adsState.value[intValue]
                // When display() is true only the alert is emitted and no pending change is
                // recorded.
                if (adState.ad.display()) {
                    state.alertEvents.tryEmit(Unit)
                } else {
                    state.pendingChange = BaseAdResponse(intValue, adState)
                    // item.ad!! throws for a model without an ad, whereas the default branch
                    // returns early in that case.
                    state.refreshEvents.tryEmit(AdDetail2(item.ad!!, item.status, item.adImagePosition, intValue))
                }
            }
            3 -> {
                val intValue = second as Int
                val viewModel = fragment.sharedViewModel
                viewModel.viewModelScope.launch(block = DelayedLoadLambda(viewModel, intValue, true))
            }
            4 -> {
                val intValue = second as Int
                val viewModel = fragment.sharedViewModel
                viewModel.viewModelScope.launch(block = DelayedCallLambda(viewModel, intValue))
            }
            else -> {
                val item = first as AdUiModel
                val intValue = second as Int
                // A model without an ad or an unauthenticated user ends the call here, before any
                // pending change is stored.
                val ad = item.ad ?: return
                val note = item.note
                val viewModel = fragment.sharedViewModel
                val state = viewModel.stateHolder
                if (!(viewModel.resultMapper.userManager as UserManager).isAuthenticated) return
                val adState = state.adsState.value[intValue]
                state.pendingChange = BaseAdResponse(intValue, adState)
                state.refreshEvents.tryEmit(InsertNote(ad, note))
            }
        }
    }
}
