package app.filters.widget

import app.model.TabItem

/**
 * Told when the user selects a tab of a tab group row.
 */
interface TabItemSelectionListener {
    fun onSelectionChanged(item: TabItem)
}
