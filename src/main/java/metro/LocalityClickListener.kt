/*
 * Turns clicks on the locality screen into view model updates and UiEvent emissions, picking the
 * behaviour by the actionId fixed at construction: 0, 1, 2, 3 or any other value. Each branch
 * looks up the fragment's view model at click time, and most end by emitting an event that a kind
 * 0 LocalityEventCollector turns into navigation. Actions 1 and 3 can also write a MetroStateModel
 * copy into savedStateHandle under METRO_STATE_MODEL_KEY before emitting.
 */
package metro

import android.view.View
import androidx.lifecycle.viewModelScope
import events.CloseClickListener
import app.map.search2.FilterItemBase
import app.main.events.LocationSelected
import app.main.events.NavigateToSearchOnlyMetroLocality
import events.RecentSearchesShown
import events.ResetToLocalitySearch
import events.SwitchTab
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import kotlinx.coroutines.launch
import app.logging.AppLogger
import tracking.MapSearchEvent

class LocalityClickListener(
    private val fragment: LocalityFragment,
    private val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val viewModel = fragment.getViewModel()
                // FilterItemBase is sent when the screen was opened from the search input,
                // otherwise RecentSearchesShown; the collector pops this screen for the first and
                // calls popAllAndFinish for the second.
                viewModel.emit(
                    if (viewModel.metroArgs.isFromSearchInput)
                        FilterItemBase
                    else
                        RecentSearchesShown
                )
            }
            1 -> {
                val viewModel = fragment.getViewModel()
                val args = viewModel.metroArgs
                // The only-metro check is tested first, so it wins when isFromSearchInput is also
                // set.
                when {
                    args.isOnlyMetroSearch -> {
                        viewModel.updateGeneralState(closeSuggestion = false)

                        val currentState = viewModel.metroStateFlow().value
                        // apply calls resetToCity on the existing location object and keeps that
                        // same object, so the stored copy and currentState share it.
                        val resetState = currentState.copy(
                            location = currentState.location?.apply { resetToCity() }
                        )
                        viewModel.savedStateHandle["METRO_STATE_MODEL_KEY"] = resetState
                        viewModel.resetMetroSelection()

                        // Clean up zone and station groups
                        viewModel.updateMetroState {
                            copy(metroModelList = arrayListOf(), selectedMetroList = arrayListOf())
                        }

                        // Update location suggestion
                        viewModel.updateLocation(viewModel.getSuggestion())
                        // The id is read after updateLocation has run; a null location yields a
                        // null city parent id.
                        viewModel.emit(NavigateToSearchOnlyMetroLocality(viewModel.getLocation()?.id))
                    }
                    args.isFromSearchInput -> {
                        viewModel.emit(CloseClickListener)
                    }
                    else -> {
                        // true marks the reset as a new search; the fallback click action sends
                        // false instead.
                        viewModel.emit(ResetToLocalitySearch(true, args.location))
                    }
                }
            }
            2 -> {
                val viewModel = fragment.getViewModel()
                // Sends the tab currently in titleFlow; the collector hides that tab and shows the
                // other, so repeated clicks toggle between map and list.
                viewModel.emit(SwitchTab(viewModel.titleFlow.value.tab))
            }
            // Confirms the current location; when getLocation is null nothing happens at all.
            3 -> {
                val viewModel = fragment.getViewModel()
                val location = viewModel.getLocation()
                if (location != null) {
                    viewModel.updateMetroGroups(location)
                    val currentState = viewModel.metroStateFlow().value
                    val updatedState = currentState.copy(location = location)
                    viewModel.savedStateHandle["METRO_STATE_MODEL_KEY"] = updatedState
                    // Without a suggestion only a debug line is logged and nothing is persisted,
                    // but LocationSelected is still emitted below.
                    if (viewModel.getSuggestion() == null) {
                        AppLogger.debug("MetroViewModel", "Suggestion not been retrieved yet")
                    } else {
                        val subtitle = viewModel.buildMetroSubtitle(viewModel.metroStateFlow().value)
                        val city = viewModel.getSuggestion()?.city
                        val currentLoc = viewModel.getLocation()
                        // getLocation is read again here rather than reusing location; a null
                        // result throws IllegalArgumentException.
                        if (currentLoc == null)
                            throw IllegalArgumentException("Required value was null.")
                        val cityName = viewModel.getSuggestion()?.localizedCityName
                        val locationUi = LocalitySearchSuggestion(subtitle, cityName, city, currentLoc)

                        // persistLocality runs in a coroutine on viewModelScope and is not
                        // awaited, so LocationSelected may be handled before it finishes.
                        viewModel.viewModelScope.launch {
                            viewModel.persistLocality(locationUi)
                        }
                    }
                    // The collector answers LocationSelected by launching search results for this
                    // location.
                    viewModel.emit(LocationSelected(location))
                }
            }
            else -> {
                // Same three-way choice as action 1, but metro state is left untouched and the
                // reset passes false.
                val viewModel = fragment.getViewModel()
                val args = viewModel.metroArgs
                if (args.isOnlyMetroSearch) {
                    // MapSearchEvent is tracked only when the location id is non-null and
                    // non-empty and titleFlow shows the map tab.
                    if (viewModel.getLocation()?.id.isNullOrEmpty().not() &&
                        viewModel.titleFlow.value.tab == TabTag.MAP_TAG
                    ) {
                        viewModel.tracker.track(MapSearchEvent)
                    }
                    viewModel.emit(NavigateToSearchOnlyMetroLocality(viewModel.getLocation()?.id))
                } else if (args.isFromSearchInput) {
                    viewModel.emit(CloseClickListener)
                } else {
                    viewModel.emit(ResetToLocalitySearch(false, args.location))
                }
            }
        }
    }
}
