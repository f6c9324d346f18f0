/*
 * Holds one map from SecondLevelChoice keys to their FilterData values.
 */
package ui.picker

data class ExpandablePickerResultOutput(val selectionMap: Map<SecondLevelChoice, FilterData>)
