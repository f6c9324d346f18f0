package app.coroutines

import ad.AdRepository
import app.logging.AppLogger
import coroutines.CoroutineLauncher
import coroutines.DispatcherHolder
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.model.entity.AdDetail
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the detail of the noted ad and publishes it, logging a failure instead.
 */
suspend fun NoteViewModel.loadAdDetail() {
    // A null adId is sent as an empty id instead of failing here.
    val id = arguments.adId.orEmpty()
    val dataSource = (tracker.repository as AdRepository).dataSource
    // The fetch runs on the background dispatcher. Results that are neither success nor error are
    // neither published nor logged.
    val result = CoroutineLauncher.switchContext(DispatcherHolder.background) {
        dataSource.getAdDetail(id)
    }
    if (result is SuccessResult) adDetail.value = result.data as AdDetail?
    if (result is ErrorResult) {
        AppLogger.logError("NoteFragmentViewModel", "Error when retrieving adDetail", result.exception)
    }
}

/** Loads the detail of the noted ad of [viewModel] when the screen starts; see [loadAdDetail]. */
class LoadAdDetailLambda(private val viewModel: NoteViewModel) {

    suspend fun invoke(scope: CoroutineScope) = viewModel.loadAdDetail()
}
