/*
 * Collects flows for FiltersActivity, and callbackType picks the branch. 0 handles navigation and
 * picker events, 1 submits filter rows to the list adapter, 2 updates the search button, and any
 * other value reports an invalid search. Results set for the calling activity carry the search
 * under search_args and the active filter count under count_args. Each branch casts the emitted
 * value to its own type, so a collector built with one type must receive only that flow's values.
 */
package app.filters.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import app.logging.AppLogger
import app.main.events.ClearSearchAction
import app.main.events.EditSearchRequest
import app.main.events.ExpandableMultiSelectDialogState
import app.main.events.MultiSelectionSection
import app.main.events.NewSearch
import app.main.events.NumericPickerDialog
import app.main.events.SearchResults
import app.main.events.SimpleSection
import app.main.events.UiEvent
import search.results2.InvalidSearch
import databinding.FiltersBinding as ActivityFiltersBinding
import it.mivenia.android.MainActivity
import it.mivenia.android.filters.presentation.FiltersActivity
import kotlinx.coroutines.flow.FlowCollector

class FiltersActivityCollector(
    private val activity: FiltersActivity,
    private val callbackType: Int
) : FlowCollector<Any?> {

    override suspend fun emit(result: Any?) {
        val host = this.activity
        when (this.callbackType) {
            0 -> {
                // SearchResults and EditSearchRequest set RESULT_OK and finish; NewSearch starts
                // MainActivity instead; section and dialog events open the matching picker through
                // the lazily created pickerLauncher.
                val event = result as UiEvent
                when (event) {
                    is SearchResults -> {
                        val searchArgs = event.search
                        // The caller receives the search and the active
                        // filter count.
                        host.setResult(
                            Activity.RESULT_OK, 
                            Intent().putExtra("search_args", searchArgs)
                                .putExtra("count_args", host.activeFilterCount)
                        )
                        host.finish()
                    }
                    is NewSearch -> {
                        val searchArgs = event.search
                        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front
                        // with the new intent instead of stacking a new copy above it.
                        host.supportFinishAfterTransition()
                        val mainIntent = Intent(host as Context, MainActivity::class.java)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        val intentWithArgs = mainIntent.putExtra("search_args", searchArgs)
                        val intentWithFilters = intentWithArgs.putExtra("search_args", searchArgs)
                        host.startActivity(intentWithFilters)
                    }
                    is EditSearchRequest -> {
                        val searchArgs = event.search
                        host.setResult(
                            Activity.RESULT_OK,
                            Intent().putExtra("search_args", searchArgs)
                                .putExtra("count_args", host.activeFilterCount)
                        )
                        host.finish()
                    }
                    is ClearSearchAction -> host.finish()
                    is SimpleSection -> {
                        val sectionArgs = event.args
                        val launcher = host.pickerLauncher
                        launcher.value.openPicker(sectionArgs)
                    }
                    is MultiSelectionSection -> {
                        val sectionArgs = event.args
                        host.pickerLauncher.value.openMultiSelectPicker(sectionArgs)
                    }
                    is ExpandableMultiSelectDialogState -> host.pickerLauncher.value.openExpandableSelection(event.args, null)
                    is NumericPickerDialog -> host.pickerLauncher.value.openNumericPicker(event.args, null)
                }
            }
            1 -> {
                val filterListState = result as FilterListUiState
                // An empty list is skipped, so the adapter keeps its previous rows rather than
                // being cleared.
                if (filterListState.filters.isEmpty()) return
                val filtersAdapter = host.filtersAdapter
                filtersAdapter.submitList(filterListState.filters)
            }
            2 -> {
                val filterStatus = result as FilterStatus
                // Only DataState passes a count. AcceptedState clears it and also resets the
                // search button, and every other status just clears it.
                when (filterStatus) {
                    is DataState -> {
                        val count = filterStatus.count
                        FiltersActivity.updateSearchButton(host, count)
                    }
                    is AcceptedState -> {
                        FiltersActivity.updateSearchButton(host, null)
                        val binding = host.binding
                        (binding as ActivityFiltersBinding).searchButton.reset()
                    }
                    else -> FiltersActivity.updateSearchButton(host, null)
                }
            }
            else -> {
                val invalidSearch = result as InvalidSearch? ?: return
                val errorMessage = invalidSearch.message
                AppLogger.warn("FiltersActivity", errorMessage)
                Toast.makeText(host as Context, errorMessage, Toast.LENGTH_SHORT).show()
                // Clearing the event stops the message from showing again; a null that reaches
                // this branch returns at the cast above.
                host.viewModel.invalidSearchEvent.setValue(null)
            }
        }
    }
}
