package app.model

/**
 * An empty row that spaces the filter rows around it.
 */
data class SpacerRow(
    val index: Int,
    val rowProperties: Map<String, Any?>,
) : StatefulItem(index, null) {

    override fun getPriority(): Int = index

    override fun getOptions(): Map<*, *> = rowProperties
}
