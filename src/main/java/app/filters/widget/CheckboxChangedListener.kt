package app.filters.widget

import app.model.CheckboxRow

/**
 * Told when the user checks or unchecks a checkbox of a checkbox group.
 */
fun interface CheckboxChangedListener {
    fun onItemChecked(item: CheckboxRow, checked: Boolean)
}
