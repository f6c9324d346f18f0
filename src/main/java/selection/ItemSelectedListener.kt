package selection

import selectable.SelectableItem

/** Told when a row of a picker list is selected; true when the selection was handled. */
fun interface ItemSelectedListener {

    fun onItemSelected(item: SelectableItem): Boolean
}
