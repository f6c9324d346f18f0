package app.coroutines

/**
 * Data class to retrieve all the information we need to display in the note UI
 * @param note the current note to display
 * @param charLeftCount the number of char left to write into the input box
 */
data class NoteMessageUiState(
    val note: String,
    val charLeftCount: Int
)
