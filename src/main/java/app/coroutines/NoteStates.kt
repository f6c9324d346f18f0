package app.coroutines

import it.mivenia.android.model.entity.AdDetail
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The most characters that a note can hold. */
internal const val NOTE_MAX_LENGTH = 500

/** This flow's values, each turned by [mapper]. */
internal fun <T, R> Flow<T>.mapState(mapper: (T) -> R): Flow<R> = map { mapper(it) }

/** The detail state of an ad's detail: the time of its note, or null before the detail loads. */
internal fun buildDetailUiState(): (AdDetail?) -> DetailUiState? = { detail -> detail?.noteTimestamp }

/** The state of the note's input: its text and how many characters it can still take. */
internal fun buildNoteWithDetailUiState(): (String) -> NoteMessageUiState =
    { note -> NoteMessageUiState(note, NOTE_MAX_LENGTH - note.length) }
