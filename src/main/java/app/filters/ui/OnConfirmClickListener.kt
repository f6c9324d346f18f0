package app.filters.ui

/**
 * Receives the choice confirmed in a multi-select picker: the picker's data (its "key" among them)
 * and the ids of the selected values.
 */
interface OnConfirmClickListener {
    fun onConfirmClick(data: Map<String, String>, selectedValues: List<String>)
}
