/*
 * Tracks a note-saved event for the view model's current text, then deletes the note when that
 * text is blank or updates it otherwise.
 */
package app.coroutines

import app.ads.analytics.NoteSavedEvent
import app.rx.isNotNullOrEmpty
import kotlinx.coroutines.CoroutineScope

/**
 * Lambda to save the note.
 */
class NoteSaveLambda(val viewModel: NoteViewModel) {
    suspend fun invoke(scope: CoroutineScope) {
        val text = viewModel.noteText.value

        // track the note saved event
        val event = NoteSavedEvent(
            wasExisting = viewModel.arguments.note?.isNotNullOrEmpty() == true,
            note = text,
            adListId = viewModel.arguments.adListId,
            tab = viewModel.arguments.tab
        )
        viewModel.entryPoint.track(event)

        // Whitespace-only text, such as three spaces, counts as blank and deletes the note.
        if (text.isNullOrBlank()) {
            viewModel.deleteNote()
        } else {
            viewModel.updateNote(text)
        }
    }
}
