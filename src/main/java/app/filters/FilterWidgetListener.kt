package app.filters

import app.filters.widget.TabItemSelectionListener
import app.model.TabItem

/**
 * Told when the user selects a tab of a tab group widget, as [onItemSelected].
 */
interface FilterWidgetListener : TabItemSelectionListener {

    fun onItemSelected(item: TabItem)

    override fun onSelectionChanged(item: TabItem) = onItemSelected(item)
}
