/*
 * Holds one picker's items and its initial item. The index lookup matches by id and gives 0 when
 * the item is null or absent.
 */
package picker

import choice.ChoiceItem

data class PickerListUiState(
    val items: List<ChoiceItem> = emptyList(),
    val initialItem: ChoiceItem? = null
) {
    fun indexOfInitialItem(): Int {
        if (initialItem == null) return 0

        return items.indexOfFirst {
            it.id == initialItem.id
        }.coerceAtLeast(0)
    }

}
