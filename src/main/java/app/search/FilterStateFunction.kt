/*
 * One function object serves three roles for CheckboxGroupBottomSheet, chosen by kind. Kind 0
 * builds a FilterSelectionViewModel from a SavedStateHandle seeded with the sheet's arguments and
 * selections. Kind 1 turns a row index into a triple of index, filter data and name. Any other
 * kind pushes the view model's filter values into a filter environment.
 */
package app.search

import androidx.lifecycle.SavedStateHandle
import filter.FiltersRuntimeEnvironment
import filter.StringResolver
import filterdata.filterDataAt
import kotlin.Unit

class FilterStateFunction(
    private val fragment: CheckboxGroupBottomSheet,
    private val kind: Int,
) : (Any?) -> Any?
{
    override fun invoke(p1: Any?) = when (kind)
    {
        0 ->
        {
            val handle = p1 as SavedStateHandle
            // Both keys are written into the handle before FilterSelectionViewModel is constructed
            // with it.
            handle["single_selection"] = fragment.requireArguments().getBoolean("is_single_selection")
            handle["filters_data_map"] = fragment.selectedCheckboxes
            FilterSelectionViewModel(handle)
        }

        1 ->
        {
            val index = p1 as Int
            // For index 2 the name is read under the key data_name_0_2, and an absent key gives an
            // empty string.
            Triple(
                index,
                filterDataAt(index, fragment.selectedCheckboxes),
                fragment.selectedCheckboxes["data_name_0_$index"] ?: "",
            )
        }

        else ->
        {
            // The argument is cast first to StringResolver and then to FiltersRuntimeEnvironment,
            // so it must be both or a cast throws.
            val typed = p1 as StringResolver
            val vm = fragment.viewModelDelegate.value as FilterSelectionViewModel
            // The view model is reached through the fragment's delegate, and buildFilterData runs
            // before filterValues.value is handed on.
            vm.buildFilterData()
            (typed as FiltersRuntimeEnvironment).updateFilters(vm.filterValues.value)
            Unit
        }
    }
}
