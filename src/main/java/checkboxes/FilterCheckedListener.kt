package checkboxes

import app.filters.widget.CheckboxChangedListener
import app.model.CheckboxRow
import app.search.CheckboxGroupBottomSheet

/**
 * Kind 21 keeps the checked keys of a checkbox sheet's view model in step with its boxes: a single
 * selection sheet holds only the last checked key.
 */
class FilterCheckedListener(
    private val sheet: CheckboxGroupBottomSheet,
    private val kind: Int,
) : CheckboxChangedListener {

    override fun onItemChecked(item: CheckboxRow, checked: Boolean) {
        when (kind) {
            21 -> {
                val viewModel = sheet.viewModelDelegate.value
                val key = item.value as String
                val selected = if (viewModel.singleSelection == true) {
                    linkedSetOf<String>()
                } else {
                    LinkedHashSet(viewModel.selectedItems.value)
                }
                if (checked) selected.add(key) else selected.remove(key)
                // A new set, so that the state flow emits it.
                viewModel.selectedItems.value = selected
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
