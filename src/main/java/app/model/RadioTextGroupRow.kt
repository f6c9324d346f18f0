package app.model

/**
 * A titled group of radio buttons with text and an optional icon.
 */
data class RadioTextGroupRow(
    val index: Int,
    val title: String?,
    val icon: Int?,
    val values: List<RadioTextItem>,
    val rowProperties: Map<String, Any?>,
) : StatefulItem(index, null) {

    override fun getPriority(): Int = index

    override fun getOptions(): Map<*, *> = rowProperties
}
