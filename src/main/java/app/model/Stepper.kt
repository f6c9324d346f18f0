package app.model

/**
 * A titled row that steps through its values. selectedIndex is -1 when no value is selected.
 */
data class Stepper(
    val index: Int,
    val title: String?,
    val icon: Int?,
    val values: List<StepperItem>,
    val selectedIndex: Int,
    val rowProperties: Map<String, Any?>,
) : StatefulItem(index, null) {

    override fun getPriority(): Int = index

    override fun getOptions(): Map<*, *> = rowProperties
}
