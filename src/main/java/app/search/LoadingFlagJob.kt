/*
 * Sets the loading flag, fetches the search count first when searchType is 2, then refreshes the
 * view model.
 */
package app.search

import kotlinx.coroutines.CoroutineScope

internal class LoadingFlagJob(
    val viewModel: SearchesViewModel
)
{
    suspend operator fun invoke(coroutineScope: CoroutineScope)
    {
        viewModel.loadingState.value = true

        if (viewModel.searchType == 2) {
            viewModel.fetchSearchCount()
        }

        viewModel.refresh()
    }
}
