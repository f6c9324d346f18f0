/*
 * Routes map selection, listing-map and card-click callbacks for ListingMapFragment to its view
 * model.
 */
package app.listing.map

import ad.detail.presenter2.SavedAdDetailResult
import android.view.View
import androidx.lifecycle.viewModelScope
import coroutines.CoroutineLauncher
import events.CountFormatter
import it.mivenia.android.widget.ListingViewMap
import app.search.ui.MapListener
import app.search.ui.ViewClickCallback
import results.ResultCallback

internal class MapFragmentCallbacks(val fragment: ListingMapFragment) :
    MapListener,
    ViewClickCallback,
    ResultCallback {

    override fun onSelectionChanged(adDetail: Any?) {
        val result = adDetail as SavedAdDetailResult? ?: return
        val vm = fragment.viewModel
        // only when bit 2 of the status flags is clear
        if ((4 and result.adStatus) == 0) {
            // For example, adStatus 6 has bit 2 set and is skipped, while adStatus 3 passes and
            // the saved status is applied.
            vm.applySavedStatus(result.adId)
        }
    }

    override fun onListingMapChanged(listingMap: ListingViewMap?) {
        val vm = fragment.viewModel
        val selectedCard = vm.selectedAdFlow.value
        // Emits an event with a copy of the cached ad, its position and the current image index (0
        // without a selection), which StateCollector kind 0 turns into a launch. Nothing happens
        // when the selected id is not cached.
        vm.adCache[selectedCard?.id]?.let { cached ->
            vm.emitEvent(
                CountFormatter(
                    cached.ad.copy(),
                    cached.position,
                    selectedCard?.currentImagePosition ?: 0,
                ),
            )
        }
    }

    override fun onViewClicked(v: View) {
        val vm = fragment.viewModel
        val currentAd = vm.selectedAdFlow.value
        CoroutineLauncher.launch(
            vm.viewModelScope,
            null,
            null,
            SelectedCardClickJob(vm, currentAd, null),
            3,
        )
    }
}
