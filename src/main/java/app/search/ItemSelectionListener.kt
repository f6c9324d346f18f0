package app.search

import app.model.CheckboxRow

/** Told when the user checks or unchecks one row of a checkbox group. */
interface ItemSelectionListener {
    fun setItemSelected(item: CheckboxRow, checked: Boolean)
}
