package listeners

import filteritems.FilterOption

/** Told when the user checks or unchecks one option of a filter. */
interface ItemCheckedListener {
    fun onItemChecked(item: FilterOption, checked: Boolean)
}
