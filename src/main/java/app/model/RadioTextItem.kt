/*
 * Models a radio button's icon, label and checked state.
 */
package app.model

/**
 * One button of a [RadioTextGroupRow].
 */
data class RadioTextItem(
    val index: Int,
    val icon: Int?,
    val label: String?,
    val rowProperties: Map<String, Any?>,
    val checked: Boolean,
) : StatefulItem(index, null) {

    /**
     * Priority is just the construction index.
     */
    override fun getPriority(): Int = index

    override fun getOptions(): Map<*, *> = rowProperties
}
