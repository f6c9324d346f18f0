/*
 * Collects three flows for the locality search screen, and the type number chooses which one. Type
 * 0 sends UI events to navigation, fragment results or the selection listener. Type 1 copies the
 * text-field state into the search input. Any other type shows the suggestion list state. Each
 * value is cast to the class its type expects, so an instance must only collect the flow that
 * matches its type. Metro selections go back as a fragment result or open a new screen, depending
 * on the fragment's arguments.
 */
package app.locality.search

import android.text.TextWatcher
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.main.events.SelectMetroStation as MetroStationSelected
import app.main.events.SelectRecentMetroStation as RecentMetroStationSelected
import app.main.events.UiEvent
import app.main.events.ValidatedLocationSelectedState
import app.main.events.Close
import app.main.events.SelectZone as ZoneSelected
import metro.LocalityFragment as SelectMetroFragment
import zone.SelectLocalityFragment
import zone.ZoneFragmentFactory
import it.mivenia.android.geo.locality.presentation.SelectLocalityActivity
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import kotlinx.coroutines.flow.FlowCollector

class SearchEventCollector2(private val fragment: LocalitySearchFragment, private val type: Int) :
    FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (type){
            0 -> {
                val event = value as UiEvent
                when (event) {
                    is ZoneSelected -> {
                        val zone = event.location
                        // If the host is not a SelectLocalityActivity, the selection is dropped
                        // without navigating.
                        val navigator = fragment.context as? SelectLocalityActivity
                        // The zone screen is built whatever the host and carries the fragment's
                        // new-search, edit-search and search-input flags; it is shown without
                        // animation.
                        val zoneFragment: SelectLocalityFragment = ZoneFragmentFactory.newInstance(
                            ZoneFragmentFactory(),
                            zone,
                            event.suggestion,
                            fragment.isNewSearch(),
                            false,
                            fragment.isFromEditSearch(),
                            fragment.isFromSearchInput(),
                            0
                        )
                        navigator?.replaceFragment(zoneFragment, "SelectZoneFragment", false)
                    }
                    is MetroStationSelected -> {
                        // Metro picks from the list and from recents share handleMetro and differ
                        // only in the recent flag passed on.
                        handleMetro(
                            event.location,
                            event.suggestion,
                            recent = false
                        )
                    }

                    is RecentMetroStationSelected -> {
                        handleMetro(
                            event.location,
                            event.suggestion,
                            recent = true
                        )
                    }

                    // Leaving the search goes back, as the back button does.
                    Close -> fragment.activity?.onBackPressedDispatcher?.onBackPressed()

                    is ValidatedLocationSelectedState -> {
                        // With no listener set, the validated location is ignored.
                        fragment.locationSelectionListener?.onLocationSelected(event.location)
                    }

                    else -> Unit
                }
            }
            1 -> {
                val editTextState = value as LocalitySearchUiSelection
                fragment.apply {
                    val inputView = binding.layoutSearchInput.etSearch
                    val listener: TextWatcher = textWatcher
                    // The watcher is detached around setText, so writing the state's label does
                    // not fire it and send the label back as new input.
                    inputView.removeTextChangedListener(listener)
                    inputView.setText(editTextState.displayLabel)
                    inputView.addTextChangedListener(listener)
                    // cursorPosition must lie within the new label's length, or setSelection
                    // throws.
                    binding.layoutSearchInput.etSearch.setSelection(editTextState.cursorPosition)
                    val deleteButton = binding.layoutSearchInput.btnCancel
                    // The cancel button is shown only for the Clear trailing icon.
                    deleteButton.visibility = if (editTextState.trailingIcon == TrailingIcon.Clear) View.VISIBLE else View.GONE
                }
            }
            else ->{
                val uiState = value as SearchListUiState
                fragment.apply {
                    val loadingIndicator = binding.loadingLayout.root
                    loadingIndicator.visibility = if (uiState.isLoading) View.VISIBLE else View.GONE
                    val emptyState = binding.emptyLayout.root
                    emptyState.visibility = if (uiState.isEmptyStateVisible) View.VISIBLE else View.GONE
                    val localitySearchesView = binding.localitySearchesView
                    // The list is shown only when loading and the empty state are both hidden;
                    // loading and the empty state can still show together.
                    localitySearchesView.visibility =
                        if (!uiState.isEmptyStateVisible && !uiState.isLoading) View.VISIBLE else View.GONE
                    binding.localitySearchesView.frequentSearchesAdapter.submitList(uiState.localities)
                    binding.localitySearchesView.swipeCallback.isSwipeEnabled = uiState.isSwipeGestureEnabled
                }
            }
        }
    }

    private fun handleMetro(
        location: Location,
        suggestion: LocalitySearchSuggestion?,
        recent: Boolean
    ) {
        // A missing arguments bundle or flag counts as false, which opens the metro screen instead
        // of returning a result.
        val isFromOmnibox =
            fragment.arguments?.getBoolean("is_metro_map_fragment_added_args") ?: false
        if (isFromOmnibox) {
            val host = fragment.context as? FragmentActivity
            // The suggestion goes back as a fragment result under ON_METRO_SUGGESTION_CLICKED_KEY,
            // and with no host activity it is dropped. bundleOf throws for value types a
            // Bundle cannot hold.
            host?.supportFragmentManager?.setFragmentResult(
                "ON_METRO_SUGGESTION_CLICKED_KEY",
                bundleOf(
                    Pair("SUGGESTION_BUNDLE", suggestion),
                    Pair("IS_FROM_RECENT", recent)
                )
            )
        } else {
            val isFromNewSearch = fragment.isNewSearch()
            val isFromReEditSearch = fragment.isFromEditSearch()
            val fromBlocking = fragment.isFromSearchInput()
            val navigator = fragment.context as? SelectLocalityActivity
            val metroFragment = SelectMetroFragment.newInstance(
                location,
                suggestion,
                isFromNewSearch,
                false,
                isFromReEditSearch,
                fromBlocking
            )
            // Unlike the zone screen, the metro screen is shown with animation; with no
            // SelectLocalityActivity host nothing is shown.
            navigator?.replaceFragment(metroFragment, "SelectMetroFragment", true)
        }
    }
}
