package app.model

/**
 * A titled group of checkboxes of which at most one stays checked. singleRow keeps the boxes on
 * one line.
 */
data class SingleSelectionCheckboxesRow(
    val index: Int,
    val title: String?,
    val icon: Int?,
    val singleRow: Boolean,
    val checkboxList: List<CheckboxRow>,
    val rowProperties: Map<String, Any?>,
) : StatefulItem(index, null) {

    override fun getPriority(): Int = index

    override fun getOptions(): Map<*, *> = rowProperties
}
