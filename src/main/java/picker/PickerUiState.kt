package picker

data class PickerUiState(
    val isLoading: Boolean = false,
    @JvmField val title: String = "",
    val isDoublePicker: Boolean = false,
    val confirmButtonText: String? = null,
    val firstPickerState: PickerListUiState = PickerListUiState(),
    val secondPickerState: PickerListUiState = PickerListUiState()
) {
    /** The first picker as the picker dialog reads it: its items and its selected item. */
    @JvmField
    val primary: PickerSide = PickerSide(firstPickerState.items, firstPickerState.initialItem)

    /** The second picker as the picker dialog reads it: its items and its selected item. */
    @JvmField
    val secondary: PickerSide = PickerSide(secondPickerState.items, secondPickerState.initialItem)

    /** Whether the dialog's confirm button can be pressed: not while the pickers load. */
    @JvmField
    val enabled: Boolean = !isLoading

    /** Whether the second picker is shown: only in a double picker. */
    @JvmField
    val visible: Boolean = isDoublePicker

    /**
     * Output is labelled UiState, not PickerUiState; nested list states print through their own
     * generated toString.
     */
    override fun toString(): String =
        "UiState(isLoading=" + isLoading + ", title=" + title + ", isDoublePicker=" + isDoublePicker +
            ", confirmButtonText=" + confirmButtonText + ", firstPickerState=" + firstPickerState +
            ", secondPickerState=" + secondPickerState + ")"
}
