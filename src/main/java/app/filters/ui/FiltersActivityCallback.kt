/*
 * Applies picker results and a menu action from FiltersActivity to its view model. callbackType,
 * fixed at construction, decides which result b expects: 0 for a single picker, 1 for a
 * multi-select picker, and any other value for an expandable picker. A null result is ignored, and
 * each branch passes the new filter state to updateGroups. onMenuItemClick handles one menu item
 * id and returns false for every other id.
 */
package app.filters.ui

import android.view.MenuItem
import filter.SearchDefaults
import databinding.FiltersBinding as ActivityFiltersBinding
import it.mivenia.android.filters.presentation.FiltersActivity
import ui.picker.ExpandablePickerResultOutput
import ui.picker.MultiSelectPickerDialogResultOutput
import ui.picker.PickerDialogResultOutput

class FiltersActivityCallback(
    private val activity: FiltersActivity,
    private val callbackType: Int
) : h.b_2<Any?>,
    app.advertiser.call.W0_2 {

    override fun b(result: Any?) {
        val args = this.activity
        when (this.callbackType) {
            0 -> {
                val pickerResult = result as PickerDialogResultOutput? ?: return
                val viewModel = args.viewModel
                val state =
                    viewModel.filterState.updateFilterValue(
                        pickerResult.selectionMap,
                        pickerResult.firstSelection,
                        pickerResult.secondSelection
                    )
                viewModel.updateGroups(state)
            }

            1 -> {
                val expandableResult = result as MultiSelectPickerDialogResultOutput? ?: return
                val viewModel: FiltersViewModel = args.viewModel
                val selectionMap = expandableResult.selectionMap
                // value0 must be present and a String, and key and type must be non-null, or this
                // throws. Only these three entries reach applyParams, so other pairs in the map
                // are dropped.
                val value0 = selectionMap.getValue("value0") as String
                val filterState = viewModel.filterState
                val params = mutableMapOf(
                    "key" to selectionMap["key"]!!,
                    "type" to selectionMap["type"]!!,
                    "value0" to value0
                )
                viewModel.updateGroups(
                    filterState.getState().applyParams(params)
                )
            }

            else -> {
                val expandableResult = result as ExpandablePickerResultOutput? ?: return
                val viewModel = args.viewModel
                val state =
                    viewModel.filterState.updateFilters(expandableResult.selectionMap)
                viewModel.updateGroups(state)
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val args = this.activity
        if (item.itemId != 2131361866) {
            return false
        }
        val viewModel = args.viewModel
        val filterState = viewModel.filterState
        // Loads the default search into the current state, then resets the state to the view
        // model's location and rebuilds the groups before scrolling the list back to its top.
        filterState.getState().loadSearch(SearchDefaults.defaultParams)
        viewModel.updateGroups(filterState.resetToLocation(viewModel.locationState))
        (args.binding as ActivityFiltersBinding).filterList.scrollToPosition(0)
        return true
    }
}
