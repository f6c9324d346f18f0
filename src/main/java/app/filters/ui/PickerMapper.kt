/*
 * Acts as one of three mapping functions for the picker, chosen by action: 0 turns a position into
 * a (position, id, name) triple, 1 tests a triple against selectedId, and others build a checked
 * or unchecked CheckboxRow.
 */
package app.filters.ui

import app.model.CheckboxRow

class PickerMapper(
    private val picker: MultiSelectDialogFragment,
    private val action: Int
) : (Any?) -> Any {

    override fun invoke(value: Any?): Any {
        when (action) {
            0 -> {
                val position = value as Int
                return Triple(position, picker.getDataId(position), picker.getDataName(position))
            }
            1 -> {
                val triple = value as Triple<*, *, *>
                val id = triple.second as String?
                val selectedId = picker.selectedId
                // True when nothing is selected or the ids differ, so only the triple carrying the
                // selected id yields false.
                return selectedId == null || id != selectedId
            }
            else -> {
                val triple = value as Triple<*, *, *>
                val position = (triple.first as Number).toInt()
                val id = triple.second as String?
                val name = triple.third as String?
                return CheckboxRow(position, name, picker.selectedValues.contains(id), emptyMap())
            }
        }
    }
}
