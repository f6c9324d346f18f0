package app.model

/**
 * A titled row with an on/off switch.
 */
data class SwitchRow(
    val index: Int,
    val icon: Int?,
    val title: String?,
    val rowProperties: Map<String, Any?>,
    val checked: Boolean,
) : StatefulItem(index, null) {

    override fun getPriority(): Int = index

    override fun getOptions(): Map<*, *> = rowProperties
}
