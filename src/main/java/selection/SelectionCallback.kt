package selection

/** Told each time the set of selected items changes. */
interface SelectionCallback {
    fun onSelectionChanged()
}
