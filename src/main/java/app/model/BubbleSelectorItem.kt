package app.model

/**
 * One bubble of a [BubbleSelectorRow]: its [label] and [description].
 */
data class BubbleSelectorItem(
    val index: Int,
    val label: String?,
    val description: String?,
    val rowProperties: Map<String, Any?>,
) : StatefulItem(index, null) {

    override fun getPriority(): Int = index

    override fun getOptions(): Map<*, *> = rowProperties
}
