package app.model

import app.rows.ROW_KEY
import app.rows.ROW_VALUE

/**
 * A checkbox row of the filters. checked follows the box as the user taps it.
 */
data class CheckboxRow(
    val index: Int,
    val title: String?,
    var checked: Boolean,
    val rowProperties: Map<String, Any?>,
) : StatefulItem(index, null) {

    /**
     * The value the row stands for, as the server sent it.
     */
    val value: Any?
        get() = rowProperties[ROW_VALUE]

    /** The key of the row: the id of the option that it shows. */
    val id: String
        get() = rowProperties[ROW_KEY].toString()

    override fun getPriority(): Int = index

    override fun getOptions(): Map<*, *> = rowProperties
}
