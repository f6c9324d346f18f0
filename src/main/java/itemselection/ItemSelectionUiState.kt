package itemselection

/** What the screen of a one- or two-column picker shows: the picker's state. */
typealias ItemSelectionUiState = picker.PickerUiState
