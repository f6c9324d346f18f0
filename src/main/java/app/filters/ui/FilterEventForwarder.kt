/*
 * Adapts widget listener callbacks to FiltersAdapter2's function properties: a tab selection is
 * passed to onTabChange, and a checkbox change is passed, with its checked flag, to onItemToggled.
 */
package app.filters.ui

import app.filters.widget.CheckboxChangedListener
import app.filters.widget.CheckboxGroupChangedListener
import app.filters.widget.TabItemSelectionListener
import app.model.CheckboxRow
import app.model.TabItem

/**
 * FiltersAdapter2 creates one per bind, with kind 0 to 3 depending on the row class.
 */
class FilterEventForwarder(
    val adapter: FiltersAdapter2,
    val kind: Int
) : TabItemSelectionListener, CheckboxChangedListener, CheckboxGroupChangedListener {

    override fun onSelectionChanged(item: TabItem) {
        adapter.onTabChange(item)
    }

    override fun onItemChecked(item: CheckboxRow, checked: Boolean) {
        when (kind) {
            0 -> adapter.onItemToggled(item, checked)
            else -> adapter.onItemToggled(item, checked)
        }
    }
}
