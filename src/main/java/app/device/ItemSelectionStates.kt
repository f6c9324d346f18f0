package app.device

import itemselection.ItemSelectionUiState
import picker.PickerListUiState
import selectionmodel.SelectableItem

/** The picker's first column. */
internal val ItemSelectionUiState.firstColumn: PickerListUiState get() = firstPickerState

/** The picker's second column. */
internal val ItemSelectionUiState.secondColumn: PickerListUiState get() = secondPickerState

/** The label of the confirm button, or null for the default one. */
internal val ItemSelectionUiState.confirmLabel: String? get() = confirmButtonText

/** The position of the choice that the column starts on. */
internal fun PickerListUiState.selectedIndex(): Int = indexOfInitialItem()

/** The text that the picker shows for this choice. */
internal val SelectableItem.label: String get() = value
