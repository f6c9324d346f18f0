package app.locality.search

/**
 * What the search field of the locality search shows: the [displayLabel] text, whether the
 * label is hidden, where the cursor stands and which icon closes the field.
 */
data class LocalitySearchUiSelection(
    val displayLabel: String = "",
    val hideLabel: Boolean = false,
    val cursorPosition: Int = displayLabel.length,
    val trailingIcon: TrailingIcon = TrailingIcon.None,
)

/** The icon at the end of the locality search field. */
enum class TrailingIcon {
    None,

    /** Clears the typed text. */
    Clear,
}
