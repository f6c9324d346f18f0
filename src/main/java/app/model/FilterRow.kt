package app.model

/**
 * A row that opens the picker of one filter, showing its current values. valueSelected is true
 * when the filter has a value.
 */
data class FilterRow(
    val index: Int,
    val title: String?,
    val icon: Int?,
    val firstValue: String?,
    val secondValue: String?,
    val valueSelected: Boolean,
    val rowProperties: Map<String, Any?>,
) : StatefulItem(index, null) {

    override fun getPriority(): Int = index

    override fun getOptions(): Map<*, *> = rowProperties
}
