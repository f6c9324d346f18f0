package app.model

/**
 * A divider between filter rows, with the [text] the server gave it, if any.
 */
data class SeparatorRow(
    val index: Int,
    val text: String?,
    val rowProperties: Map<String, Any?>,
) : StatefulItem(index, null) {

    override fun getPriority(): Int = index

    override fun getOptions(): Map<*, *> = rowProperties
}
