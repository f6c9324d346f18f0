package app.model

/**
 * A row of tabs, one of which is selected. It is shown only as the first row of the list.
 */
data class TabGroup(
    val index: Int,
    val title: String?,
    val icon: Int?,
    val values: List<TabItem>,
    val rowProperties: Map<String, Any?>,
) : StatefulItem(index, null) {

    override fun getPriority(): Int = index

    override fun getOptions(): Map<*, *> = rowProperties
}
