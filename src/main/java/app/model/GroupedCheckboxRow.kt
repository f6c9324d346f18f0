package app.model

/**
 * A checkbox shown as one row of a group of rows.
 */
data class GroupedCheckboxRow(
    val index: Int,
    val title: String?,
    val checked: Boolean,
    val rowProperties: Map<String, Any?>,
) : StatefulItem(index, null) {

    override fun getPriority(): Int = index

    override fun getOptions(): Map<*, *> = rowProperties
}
