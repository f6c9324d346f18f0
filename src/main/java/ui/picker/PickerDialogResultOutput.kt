/*
 * Holds a String-keyed FilterData map and up to two optional ChoiceItem selections.
 */
package ui.picker

import filters.ChoiceItem

data class PickerDialogResultOutput(
    val selectionMap: Map<String, FilterData>,
    val firstSelection: ChoiceItem?,
    val secondSelection: ChoiceItem?,
)
