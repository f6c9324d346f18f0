package app.model

/**
 * A titled row of bubbles to pick one value from. currentSelection is -1 when none is picked.
 */
data class BubbleSelectorRow(
    val index: Int,
    val title: String?,
    val icon: Int?,
    val values: List<BubbleSelectorItem>,
    val currentSelection: Int,
    val rowProperties: Map<String, Any?>,
) : StatefulItem(index, null) {

    override fun getPriority(): Int = index

    override fun getOptions(): Map<*, *> = rowProperties
}
