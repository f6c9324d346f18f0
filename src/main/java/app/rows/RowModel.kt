/*
 * Wraps a map of row properties and exposes typed views of the keys that the constants name. A
 * value counts as a flag only when its text is "1". Most properties are computed once at
 * construction. children instead parses the row value as a JSON list of property maps into nested
 * RowModels on first access.
 */
package app.rows

import java.util.LinkedList

const val ROW_TYPE = "row_type"
const val ROW_KEY = "row_key"
const val ROW_TITLE = "row_title"
const val ROW_VALUE = "row_value"
const val ROW_FILTER = "row_filter"
const val ROW_DESCRIPTION = "row_description"
const val ROW_LABEL = "row_label"
const val ROW_LABEL_2 = "row_label2"
const val ROW_TEXT_CLOSE = "row_text_close"
const val ROW_TEXT_SELECTED = "row_text_selected"
const val ROW_TEXT_OPEN = "row_text_open"
const val ROW_SINGLE_ROW = "row_single_row"
const val ROW_HIDDEN = "row_hidden"
const val ROW_ICON = "row_icon"
const val ROW_IS_OPENED = "row_is_opened"
const val ROW_SELECTED = "row_selected"

@kotlinx.serialization.Serializable(with = RowModelSerializer::class)
class RowModel(val rowProperties: Map<String, Any?>) {
    /**
     * Compares the entry's toString() with "1". An absent or null entry becomes "null", so it
     * gives false; 1 and "1" give true, but 1.0 and true give false.
     */
    fun flagOf(s: String) = rowProperties[s].toString() == "1"
    fun stringOf(s: String) = rowProperties[s]?.toString()
    val type = stringOf(ROW_TYPE)
    /** The group of the row's filter, which prefixes its key ("<group>_<filter id>"): its [type]. */
    val group: String? get() = type
    /**
     * Unlike stringOf, a missing entry gives the text "null" rather than null.
     */
    val key = rowProperties[ROW_KEY].toString()
    val title = stringOf(ROW_TITLE)
    /**
     * as? gives null when the icon is absent or not an Int.
     */
    val icon = rowProperties[ROW_ICON] as? Int?
    val filter = rowProperties[ROW_FILTER]
    val value = rowProperties[ROW_VALUE]
    val valueFlag = flagOf(ROW_VALUE)
    val valueText = stringOf(ROW_VALUE)
    val label = stringOf(ROW_LABEL)
    val label2 = stringOf(ROW_LABEL_2)
    val description = stringOf(ROW_DESCRIPTION)
    val showClear = flagOf("row_show_clear")
    val hidden = flagOf(ROW_HIDDEN)
    val opened = flagOf(ROW_IS_OPENED)
    val selected = flagOf(ROW_SELECTED)
    /** Whether a checkbox or radio row is checked: its value is "1". */
    val checked: Boolean
        get() = valueFlag
    val singleRow = flagOf(ROW_SINGLE_ROW)
    val textOpen = stringOf(ROW_TEXT_OPEN)
    val textClose = stringOf(ROW_TEXT_CLOSE)
    val textSelected = stringOf(ROW_TEXT_SELECTED)
    // Child rows are built on first access from the JSON list in the row value
    val children: LinkedList<RowModel> by lazy {
        val json = valueText
        LinkedList<RowModel>().apply {
            // A missing or empty value leaves the list empty.
            if (json != null && json.isNotEmpty()) {
                // Each map parsed from value becomes one child in list order, and each child
                // parses its own children lazily in turn.
                Convertor.fromJsonList<Map<String, Any>>(value!!).map { map ->
                    add(RowModel(map))
                }
            }
        }
    }
}
