package app.model

/**
 * A titled group of checkbox rows shown together.
 */
data class CheckboxRowsGroup(
    val index: Int,
    val title: String?,
    val icon: Int?,
    val checkboxList: List<CheckboxRow>,
    val rowProperties: Map<String, Any?>,
) : StatefulItem(index, null) {

    override fun getPriority(): Int = index

    override fun getOptions(): Map<*, *> = rowProperties
}
