/*
 * Holds a String-keyed FilterData map plus an optional first ChoiceItem.
 */
package ui.picker

import filters.ChoiceItem

data class MultiSelectPickerDialogResultOutput(
    val selectionMap: Map<String, FilterData>,
    val firstSelection: ChoiceItem?,
)
