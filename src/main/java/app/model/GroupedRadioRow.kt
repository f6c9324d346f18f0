package app.model

/**
 * A radio button shown as one row of a group of rows.
 */
data class GroupedRadioRow(
    val index: Int,
    val text: String?,
    val checked: Boolean,
    val rowProperties: Map<String, Any?>,
) : StatefulItem(index, null) {

    override fun getPriority(): Int = index

    override fun getOptions(): Map<*, *> = rowProperties
}
