package app.media.ui

import it.mivenia.android.media.presentation.MediaActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import paging.ConsumableEvent

/** The requests to leave the media screen: each photo state that marks it as finishing, to be handled once. */
internal val MediaViewModel.goBackFlow: Flow<ConsumableEvent<MediaUiState>>
    get() = photoState.filter { it.isFinishing }.map { ConsumableEvent(it) }

/** The tabs of the media screen, as [render] shows them. */
internal val MediaViewModel.stateFlow: StateFlow<TabsUiState>
    get() = mediaFlow.flow

/** Runs [block] with the content unless the event was handled before, and marks it handled. */
internal inline fun <T> ConsumableEvent<T>.handleIfNotHandled(block: (T) -> Unit) {
    if (!hasBeenHandled) {
        hasBeenHandled = true
        block(content)
    }
}

/** Hands the gallery positions back to the caller and closes the screen, as [MediaEventCollector]'s finishing mode does. */
internal suspend fun MediaActivity.finishWithResult() = MediaEventCollector(this, 1).emit(viewModel.photoState.value)

/** Shows the media tabs of [state]. */
internal suspend fun MediaActivity.render(state: TabsUiState) = MediaEventCollector(this, 0).emit(state)
