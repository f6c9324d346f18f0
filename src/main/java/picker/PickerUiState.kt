package picker

data class PickerUiState(
    val isLoading: Boolean = false,
    val title: String = "",
    val isDoublePicker: Boolean = false,
    val confirmButtonText: String? = null,
    val firstPickerState: PickerListUiState = PickerListUiState(),
    val secondPickerState: PickerListUiState = PickerListUiState()
) {
    /**
     * Output is labelled UiState, not PickerUiState; nested list states print through their own
     * generated toString.
     */
    override fun toString(): String =
        "UiState(isLoading=" + isLoading + ", title=" + title + ", isDoublePicker=" + isDoublePicker +
            ", confirmButtonText=" + confirmButtonText + ", firstPickerState=" + firstPickerState +
            ", secondPickerState=" + secondPickerState + ")"
}
