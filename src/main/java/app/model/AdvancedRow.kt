package app.model

/**
 * The button that opens and closes the advanced filters. Open, it shows secondaryText. Closed, it
 * shows primaryText (the selected filters), or fallbackText when nothing is selected.
 */
data class AdvancedRow(
    val index: Int,
    val showSecondary: Boolean,
    val fallbackText: String?,
    val primaryText: String?,
    val secondaryText: String?,
    val rowProperties: Map<String, Any?>,
) : StatefulItem(index, null) {

    override fun getPriority(): Int = index

    override fun getOptions(): Map<*, *> = rowProperties
}
