/*
 * Shows metro lines as an expandable list whose rows call back, through MetroActionHandler, into
 * the companion functions. Each of those reads metroStateFlow().value, copies it with a change,
 * and writes it back into the view model's savedStateHandle under "METRO_STATE_MODEL_KEY";
 * selection changes also refresh the location and move the camera. onViewCreated builds the
 * adapter and list before collecting metroListState, which runs only while the view is at least
 * STARTED.
 */
package app.metro.ui

import app.metro.MetroLineListAdapter
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.callbacks.DispatchLambda
import ad.detail.action.StateCollector
import app.dispatch2.DispatchingInvoker
import events.SelectionEvent
import kotlinx.coroutines.launch
import metro.MetroViewModel
import app.ui.form.ProviderLambda
import app.ui.form.ViewModelOwnerLambda
import androidx.lifecycle.LazyViewModelProvider
import views.ActionBarHelper
import kotlin.LazyThreadSafetyMode

class MetroListFragment : Fragment(R.layout.fragment_accordion_list) {

    /**
     * Built by ViewBindingFactory(1), which calls requireView, so the binding is only usable while
     * the fragment has a view.
     */
    internal val binding by a_2.L<it.mivenia.android.core.databinding.FragmentAccordionListBinding>(this, ViewBindingFactory(1), ViewBindingFactory.NO_OP)
    
    private val stationsContainer by ActionBarHelper.bindView(this, R.id.content_view)
    private val emptyView by ActionBarHelper.bindView(this, R.id.empty_view)

    private val providerLazy = lazy(LazyThreadSafetyMode.NONE, ProviderLambda(DispatchingInvoker(this, 9), 22))
    internal val viewModel: MetroViewModel by LazyViewModelProvider(
        MetroViewModel::class,
        ViewModelOwnerLambda(providerLazy, 21),
        DispatchLambda(22, this, providerLazy),
        ViewModelOwnerLambda(providerLazy, 22)
    )

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var metroListAdapter: MetroLineListAdapter

    /** The height in pixels of a metro line's row, the header of its stations. */
    internal val headerHeight: Int
        get() = resources.getDimensionPixelSize(R.dimen.metro_line_header_height)

    /** The height in pixels of a station's row. */
    internal val itemHeight: Int
        get() = resources.getDimensionPixelSize(R.dimen.metro_station_row_height)

    companion object {
        // Only one line id is stored, so expanding a line collapses any other; e.g. with "3"
        // expanded, tapping "3" stores null and tapping "5" stores "5".
        fun showDropdownLocationSelector(linesAdapter: MetroViewModel, lineId: String) {
            val currentState = linesAdapter.metroStateFlow().value
            val newExpandedLineId = if (currentState.expandedMetroLineId != lineId) lineId else null
            linesAdapter.savedStateHandle["METRO_STATE_MODEL_KEY"] = currentState.copy(
                expandedMetroLineId = newExpandedLineId
            )
        }

        fun showOfflineDownload(
            linesAdapter: MetroViewModel,
            selectedLine: MetroLineUiModel
        ) {
            // Selects every station only when none is selected, so a partly selected line is
            // cleared: with 2 of 5 selected, all 5 become unselected. A line with no stations
            // stays empty and takes the clearing branch.
            val shouldSelectAll = !selectedLine.hasSelectedStation()

            val selectedLineUiModel = selectedLine.copy(
                metroStations = selectedLine.metroStations.map { station ->
                    station.copy(isSelected = shouldSelectAll)
                }
            )

            if (selectedLineUiModel.hasSelectedStation()) {
                linesAdapter.tracker.track(SelectionEvent.STATION_SELECTED)
            }

            // Matches the domain line by its id as a string; with no match, stationsToRemove is
            // empty and the selection list stays as it was.
            val metroModel = linesAdapter.getMetroModelList()
                .firstOrNull { it.metroLine.id.toString() == selectedLineUiModel.id }

            val stationsToRemove = metroModel?.metroStations ?: emptyList()

            if (selectedLineUiModel.hasSelectedStation()) {
                // Appends every domain station of the line to the current selection.
                val updatedList = linesAdapter.getSelectedMetros() + stationsToRemove
                linesAdapter.savedStateHandle["METRO_STATE_MODEL_KEY"] =
                    linesAdapter.metroStateFlow().value.copy(selectedMetroList = updatedList)
            } else {
                // Matches by name, not id, so any selected entry whose name equals a station name
                // on this line is dropped.
                val updatedList = linesAdapter.getSelectedMetros()
                    .filterNot { selectedMetro ->
                        stationsToRemove.any { station -> station.name == selectedMetro.name }
                    }
                linesAdapter.savedStateHandle["METRO_STATE_MODEL_KEY"] =
                    linesAdapter.metroStateFlow().value.copy(selectedMetroList = updatedList)
            }

            linesAdapter.updateLocation(linesAdapter.getSuggestion())

            // Moves the camera to the station with the lowest stopNumber, on both selecting and
            // clearing; skipped when the line or its stations are missing.
            metroModel?.metroStations?.minByOrNull { it.stopNumber }
                ?.let { firstStation -> linesAdapter.moveCameraToStation(firstStation) }
        }

        fun streamResult(linesAdapter: MetroViewModel, metroStation: MetroStationUiModel) {
            val isSelected = metroStation.isSelected

            // Tracking comes before the lookup, so it fires even when no matching domain station
            // is found.
            if (!isSelected) {
                linesAdapter.tracker.track(SelectionEvent.STATION_SELECTED)
            }

            // Looks up the line, then the station, both by string id; if either is missing, no
            // state is written.
            val metroModel = linesAdapter.getMetroModelList()
                .firstOrNull { metroStateModel -> 
                    metroStateModel.metroLine.id.toString() == metroStation.lineId 
                }
            val domainMetro = metroModel?.metroStations
                ?.firstOrNull { metro -> metro.id.toString() == metroStation.id }

            if (domainMetro != null) {
                if (!isSelected) {
                    linesAdapter.toggleMetroStation(domainMetro, false)
                } else {
                    linesAdapter.removeStationByName(domainMetro)
                }
                // Sets rather than toggles the expanded line, so the station's line stays open
                // after a tap.
                linesAdapter.savedStateHandle["METRO_STATE_MODEL_KEY"] =
                    linesAdapter.metroStateFlow().value.copy(expandedMetroLineId = metroStation.lineId)

                linesAdapter.updateLocation(linesAdapter.getSuggestion())
                linesAdapter.moveCameraToStation(domainMetro)
            }
        }
    }

    // Collects the metro list state; suspends for as long as collection is active
    private suspend fun awaitMetroState() {
        viewModel.metroListState.collect(StateCollector(this, 18))
    }

    /**
     * Handler kinds 0, 1 and 2 route to showDropdownLocationSelector, showOfflineDownload and
     * streamResult respectively.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        metroListAdapter = MetroLineListAdapter(
            MetroActionHandler(this, 0),
            MetroActionHandler(this, 1),
            MetroActionHandler(this, 2)
        )
        with(binding.recyclerView) {
            // Lets RecyclerView skip re-measuring itself when adapter contents change.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            adapter = metroListAdapter
            // Lets rows draw into the list's padding instead of being clipped at it.
            clipToPadding = false
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        // Scoped to the view's lifecycle, so collection ends when the view is destroyed;
        // repeatOnLifecycle cancels it on stop and restarts it on each start.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    awaitMetroState()
                }
            }
        }
    }

}
