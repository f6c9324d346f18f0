/*
 * Holds the note-editing state for one ad: the text starts from the screen arguments, the ad
 * detail is loaded on creation, and both feed UI state flows. Saving or deleting writes through
 * the repository on the IO dispatcher using the loaded detail. A success replaces text and detail
 * and navigates back with the resulting note, while an error is only logged. Both writes do
 * nothing while adDetail is still null.
 */
package app.coroutines

import ad.AdDetailFetchLambda
import ads.MultiTypeHolder
import androidx.lifecycle.viewModelScope
import app.logging.AppLogger
import app.main.events.BackToAdWithResult
import app.presentation.RouteViewModel
import app.usecase.SearchCountUseCase
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.model.entity.AdDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import user.tracking.AnalyticsManager

class NoteViewModel(
    val container: SearchCountUseCase,
    val tracker: MultiTypeHolder,
    val arguments: NoteResultInputParams
) : RouteViewModel() {

    val entryPoint = AnalyticsManager.instance

    /**
     * Starts as the argument note or an empty string, so it is never null; applySavedDetail later
     * overwrites it with the saved note.
     */
    val noteText: MutableStateFlow<String> = MutableStateFlow(arguments.note ?: "")
    internal val adDetail = MutableStateFlow<AdDetail?>(null)

    /**
     * Active only while collected and kept for 5000 ms after the last collector leaves; it holds
     * null until the first mapped value.
     */
    val detailState: StateFlow<DetailUiState?> = adDetail
        .mapState(mapper = buildDetailUiState())
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Starts from the text present at construction, before any mapped value arrives.
     */
    val noteTextState: StateFlow<NoteMessageUiState> = noteText
        .mapState(mapper = buildNoteWithDetailUiState())
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), NoteMessageUiState(noteText.value, 500))

    /**
     * Initial Data Fetching
     */
    init {
        // Runs in viewModelScope, so the load is cancelled when the view model is cleared.
        viewModelScope.launch {
            LoadAdDetailLambda(viewModel = this@NoteViewModel).invoke(this)
        }
    }


    /** The note as the screen opened with it, for the input's first text. */
    val currentNote: StateFlow<NoteMessageUiState> =
        MutableStateFlow(buildNoteWithDetailUiState()(arguments.note ?: ""))

    /** Saves the note that the user wrote (or deletes it when blank), then goes back to the ad. */
    suspend fun saveNoteAndFinish() = coroutineScope { NoteSaveLambda(this@NoteViewModel).invoke(this) }

    /** Deletes the note, then goes back to the ad. */
    suspend fun deleteNoteAndFinish() = deleteNote()

    /**
     * Helper function to save a new detail note
     */
    suspend fun updateNote(newNote: String) {
        // Returns without writing, logging or navigating when no detail is loaded yet.
        val currentDetail = adDetail.value ?: return

        val adDetailResult = withContext(Dispatchers.IO) {
            AdDetailFetchLambda(
                dataSource = container.repository,
                detail = currentDetail,
                note = newNote
            ).invoke(this)
        }

        if (adDetailResult is SuccessResult) {
            applySavedDetail(adDetailResult.data as AdDetail)
        }

        if (adDetailResult is ErrorResult) {
            AppLogger.logError("NoteFragmentViewModel", "Error when updating note", adDetailResult.exception)
        }
    }

    /**
     * Helper function to delete the current note.
     */
    suspend fun deleteNote() {
        // A null note is passed below, which is the only difference from updateNote.
        val currentDetail = adDetail.value ?: return

        val adDetailResult = withContext(Dispatchers.IO) {
            AdDetailFetchLambda(
                dataSource = container.repository,
                detail = currentDetail,
                note = null
            ).invoke(this)
        }

        if (adDetailResult is SuccessResult) {
            applySavedDetail(adDetailResult.data as AdDetail)
        }

        if (adDetailResult is ErrorResult) {
            AppLogger.logError("NoteFragmentViewModel", "Error when deleting note", adDetailResult.exception)
        }
    }

    /**
     * Text and detail are updated before navigating, so both flows already hold the saved values
     * when the back navigation is issued.
     */
    private fun applySavedDetail(newDetail: AdDetail) {
        noteText.value = newDetail.note ?: ""
        adDetail.value = newDetail
        navigate(
            BackToAdWithResult(note = newDetail.note)
        )
    }
}
