/*
 * Turns two-argument callbacks from the results fragment into view-model updates, analytics events
 * and navigation, with the kind fixed at construction choosing the branch every call runs.
 * List-item kinds receive an ad model and a position, while fragment-result kinds receive a
 * request key and a result Bundle whose extras carry the payload. Each branch fetches the view
 * model through fragment.getViewModel() at call time instead of keeping one. The arguments are
 * cast with as, so a kind paired with the wrong argument types throws ClassCastException.
 */
package search.results2

import android.os.Bundle
import app.ad.model.AdUiModel
import app.utils.CommonUtils.Companion.toAdvertiserInfo
import app.ads.analytics.AdGalleryViewedEvent
import mapping.AdMapper.Companion.toAdInfo
import user.tracking.AnalyticsManager
import user.tracking.EntryPoint
import app.logging.AppLogger
import app.presentation.ExtendedLoadableView
import app.search.FilterResults
import app.search.tabs.ListTab
import app.search.tabs.UpdateSavedSearchEvent
import search.ui.model.FiltersParams
import search.ui.model.ListSelection
import extensions.getParcelableCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import it.mivenia.android.MainActivity
import ad.detail.presenter2.AdDetailNavigation
import it.mivenia.android.search.data.entity.Search
import kotlinx.coroutines.flow.update

/**
 * Two-argument callbacks of [SearchResultsFragment] (list item events and fragment results), selected by [kind].
 */
class SearchResultsActionLambda(
    private val kind: Int,
    private val fragment: SearchResultsFragment,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(first: Any?, second: Any?) {
        val analytics = AnalyticsManager
        when (kind) {
            0 -> {
                val itemAd = first as AdUiModel
                val originalPosition = second as Int
                // Kind 0 and the fallback branch build the same ListSelection from the tapped ad
                // and its position and differ only in the view-model method that receives it.
                fragment.getViewModel().selectListItem(
                    ListSelection(
                        model = itemAd,
                        index = originalPosition,
                    ),
                )
            }

            1 -> {
                val itemAd = first as AdUiModel
                val position = second as Int
                val viewModel = fragment.getViewModel()
                val ad = itemAd.ad
                if (ad != null) {
                    val viewedAdIds = viewModel.trackers.viewedAdIds
                    // Tracked once per ad, when the gallery reaches the third image
                    if ((ad.id ?: "") !in viewedAdIds && position >= 2) {
                        viewedAdIds.add(ad.id ?: "")
                        analytics.track(AdGalleryViewedEvent(toAdInfo(ad), toAdvertiserInfo(ad)))
                    }
                }
                // toMutableMap copies the map, so the state update below gets a new instance keyed
                // by ad model id, for example swiping ad X to image 3 stores X to 3 and overwrites
                // any earlier position.
                val imagePositions = viewModel.getSearchFilters().imagePositions.toMutableMap()
                imagePositions[itemAd.id] = position
                // update swaps in a copy of the results state with only imagePositions replaced,
                // leaving all other fields as they were.
                viewModel.resultsState.update { it.copy(imagePositions = imagePositions) }
            }

            2 -> {
                val requestKey = first as String
                val result = second as Bundle
                // The result must carry a Search under extra_search_args; without it the non-null
                // assertion throws before the view model is reached.
                val searchArgs = (result.getParcelableCompat(
                    "extra_search_args",
                    Search::class.java,
                ))!!
                fragment.getViewModel().markSearchAsSaved(searchArgs)
            }

            3 -> {
                val requestKey = first as String
                val result = second as Bundle
                val entryPoint = result.getParcelableCompat(
                    "extra_search_entry_point_args",
                    EntryPoint::class.java,
                )
                val panel = fragment.activity as? ExtendedLoadableView
                // Runs only when the host activity implements ExtendedLoadableView, and the cast
                // inside assumes that host is MainActivity; a missing entry point falls back to
                // EntryPoint.SaveSearch.
                panel?.let { activity ->
                    (activity as MainActivity).presenter.openSaveSearch(
                        entryPoint ?: EntryPoint.SaveSearch,
                    )
                }
            }

            4 -> {
                val requestKey = first as String
                val result = second as Bundle
                val viewModel = fragment.getViewModel()
                // The Bundle content is not read; any result for this kind simply reloads whatever
                // search is current.
                viewModel.reloadSearch(viewModel.getCurrentSearch())
            }

            5 -> {
                val requestKey = first as String
                val result = second as Bundle
                val filters =
                    result.getParcelableCompat("extra_selected_filters_args", FilterResults::class.java)
                // A result without FilterResults changes nothing; otherwise the filter map is
                // handed over as string pairs with the other two parameters left null.
                if (filters != null) {
                    val viewModel = fragment.getViewModel()
                    viewModel.updateSearchFilters(
                        FiltersParams(filters.map as Map<String, String>, null, null),
                    )
                }
            }

            6 -> {
                val requestKey = first as String
                val result = second as Bundle
                // A missing action key reads as 0, which takes the same path as kind 2 and marks
                // the search as saved.
                val action = result.getInt("action_selected_args", 0)
                val searchArgs = result.getParcelableCompat(
                    "search_args",
                    Search::class.java,
                )
                when (action) {
                    0 -> {
                        fragment.getViewModel().markSearchAsSaved(searchArgs!!)
                    }

                    1 -> {
                        val viewModel = fragment.getViewModel()
                        // The Search is asserted before the saved-search check, so a result
                        // without search_args throws even when there is no current saved search.
                        val search = searchArgs!!
                        // The event is tracked and both updates run only when a saved search
                        // exists; other action values fall through the when and do nothing.
                        if (viewModel.hasCurrentSavedSearch()) {
                            analytics.track(UpdateSavedSearchEvent)
                            viewModel.updateCurrentSearch(search)
                            viewModel.updateCurrentSavedSearch(search)
                        }
                    }

                    2 -> {
                        val panel = fragment.activity as? ExtendedLoadableView
                        panel?.let { view ->
                            (view as MainActivity).presenter.openSaveSearch(EntryPoint.UpdateSearch)
                        }
                    }
                }
            }

            7 -> {
                val ad = first as AdUiModel
                val position = second as Int
                // Expired ads never open the detail screen; the user gets a dialog that can only
                // be closed with its OK button.
                if (ad.isExpired) {
                    MaterialAlertDialogBuilder(fragment.context!!).apply {
                        setTitle(2131952288)
                        setPositiveButton(android.R.string.ok, null)
                        setCancelable(false)
                        create().show()
                    }
                } else {
                    AppLogger.debug("SearchResultsFragment", "Navigate to detail ${ad.id} with ${ad.status} ")
                    // The intent carries the ad, its status, its current gallery image, the list
                    // position, ListTab and the SearchResultsList entry point.
                    val intent = AdDetailNavigation.newIntent(
                        fragment.requireContext(),
                        ad.ad,
                        ad.status,
                        ad.currentImagePosition,
                        null,
                        position,
                        ListTab,
                        EntryPoint.SearchResultsList,
                    )
                    fragment.startActivity(intent)
                }
            }

            else -> {
                val itemAd = first as AdUiModel
                val originalPosition = second as Int
                fragment.getViewModel().handleListItemAction(
                    ListSelection(
                        model = itemAd,
                        index = originalPosition,
                    ),
                )
            }
        }
    }
}
