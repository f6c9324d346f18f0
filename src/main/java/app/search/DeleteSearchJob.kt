/*
 * Deletes one saved search through the Room data source behind the view model's repository. On
 * success it mirrors the deletion in the view model: the row at the given position is removed, the
 * count drops by one, the changed flag is set and the selection is cleared. On error it only logs
 * the exception.
 */
package app.search

import app.logging.AppLogger
import app.search.data.RoomSearchDataSource
import app.search.edit.deleteSearch
import app.search.serialization.SearchRepository
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class DeleteSearchJob(
    private val viewModel: SearchesViewModel,
    private val searchId: Long,
    private val position: Int,
)
{
    suspend operator fun invoke(coroutineScope: CoroutineScope)
    {
        when (val result = ((viewModel.repositoryHolder.repository as SearchRepository).dataSource as RoomSearchDataSource).deleteSearch(searchId)) {
            is SuccessResult -> {
                // The success payload is read as a Number and narrowed to Int only for the debug
                // log.
                val id = (result.data as Number).toInt()
                AppLogger.debug("SearchesViewModel", "Search deleted with success: %d", id)

                viewModel.searchesState.update { items ->
                    items.toMutableList().apply {
                        removeAt(position)
                    }
                }

                viewModel.searchCount.value = viewModel.searchCount.value - 1
                viewModel.searchesChanged.value = true
                viewModel.selectedItem.value = null
            }
            is ErrorResult -> {
                AppLogger.logError("SearchesViewModel", "Error when deleting search", result.exception)
            }
        }
    }
}
