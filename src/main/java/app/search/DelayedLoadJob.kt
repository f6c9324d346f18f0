package app.search

import kotlinx.coroutines.CoroutineScope

/**
 * Asks the view model to load searches for [currentCount] pages of 20 items.
 */
internal class DelayedLoadJob(
    val viewModel: SearchesViewModel,
    val currentCount: Int
)
{
    suspend operator fun invoke(coroutineScope: CoroutineScope)
    {
        // For example, currentCount 3 requests 60 searches.
        viewModel.loadSearches(currentCount * 20)
    }
}
