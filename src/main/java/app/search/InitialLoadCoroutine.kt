/*
 * Collects the view model's routeFlow into a kind-0 SearchNavigationCollector, which turns each
 * route event into navigation, and suspends while the flow is active.
 */
package app.search

import kotlinx.coroutines.CoroutineScope

public class InitialLoadCoroutine(private val fragment: SearchesListFragment)
{
    public suspend operator fun invoke(scope: CoroutineScope)
    {
        fragment.viewModel.routeFlow.collect(SearchNavigationCollector(fragment, 0))
    }
}
