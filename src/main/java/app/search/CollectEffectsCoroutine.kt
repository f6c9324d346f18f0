/*
 * Collects the view model's effects flow into a SearchFlowCollector built around a kind-1
 * SearchNavigationCollector, the kind that sets RESULT_OK on the activity for each value it
 * receives.
 */
package app.search

import app.locality.search.SearchFlowCollector
import kotlinx.coroutines.CoroutineScope

class CollectEffectsCoroutine(private val fragment: SearchesListFragment)
{
    suspend operator fun invoke(scope: CoroutineScope)
    {
        fragment.viewModel.effects.collect(SearchFlowCollector(SearchNavigationCollector(fragment, 1), 8))
    }
}
