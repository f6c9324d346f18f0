/*
 * Applies values from the container fragment's flows to its UI, with kind choosing the mode: 0
 * treats each value as a UiEvent and any other value as a UiState. CollectFlowLambda feeds route
 * events with 0, and ObserveMapLambda feeds UI state with 1. A ListingsLoadedEvent opens the
 * sorting chooser through the fragment's activity-result launcher. A ListUiState rebuilds the list
 * fragment and the action bar, and a MapUiState attaches a map fragment when needed.
 */
package ad.listing.card

import app.listing.map.ListingMapFragment
import picker.SortingChooseResultInput
import app.util.AppUtils
import kotlinx.coroutines.flow.FlowCollector
import androidx.core.os.bundleOf
import com.google.android.material.button.MaterialButton
import android.view.View
import app.main.events.UiEvent
import app.main.events.ListingsLoadedEvent
import it.mivenia.android.R

class EventCollector(
    private val fragment: AdsListContainerFragment,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val owner = this.fragment
        when (kind) {
            0 -> {
                // The cast throws ClassCastException for a value that is not a UiEvent; UiEvent
                // types other than ListingsLoadedEvent are ignored.
                when (val event = value as UiEvent) {
                    is ListingsLoadedEvent -> {
                        AppUtils.launchActivityResult(
                            owner.activityResult,
                            SortingChooseResultInput(event.listings),
                            owner.requireActivity()
                        )
                    }

                    else -> {}
                }
            }

            else -> {
                // Any UiState other than ListUiState or MapUiState throws
                // NoWhenBranchMatchedException.
                when (val result = value as UiState) {
                    is ListUiState -> {
                        owner.showAdsListFragment(
                            owner.listType,
                            result.orderUiState.field,
                            result.orderUiState.direction
                        )
                        // reset() runs first, so the visibility, sort button and count below are
                        // applied after it for every list state.
                        owner.binding.actionButtons.reset()
                        if (result.actionButtonsEnabled) {
                            owner.binding.actionButtons.setVisibility(View.VISIBLE)
                        } else {
                            owner.binding.actionButtons.setVisibility(View.GONE)
                        }
                        if (result.sortingEnabled) {
                            owner.binding.actionButtons.showSortButton()
                        } else {
                            (owner.binding.actionButtons.binding.layoutView as MaterialButton).setVisibility(View.INVISIBLE)
                        }
                        // The count text is built from listSize and listType by the formatter held
                        // in lazyLoader, which must be a ResultsTextFormatter.
                        owner.binding.actionButtons.setItemsCount(
                            (owner.lazyLoader.value as ResultsTextFormatter).formatResultsText(
                                result.listSize,
                                owner.listType
                            )
                        )
                        return
                    }

                    MapUiState -> {
                        val fragment =
                            owner.childFragmentManager.findFragmentByTag("map_fragment") as? ListingMapFragment
                        // A map fragment is added when none is tagged "map_fragment" or when the
                        // tagged one is not visible. commit() only schedules the transaction.
                        if (fragment == null || fragment.isVisible() == false) {
                            owner.childFragmentManager.beginTransaction().add(
                                R.id.map_container,
                                ListingMapFragment().apply {
                                    arguments = bundleOf("args_apply_margin" to false)
                                },
                                "map_fragment"
                            ).commit()
                        }
                        // This runs on every MapUiState, whether or not a fragment was just added.
                        owner.resetMarkerIcons()
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
