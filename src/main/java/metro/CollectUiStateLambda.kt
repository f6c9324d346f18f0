/*
 * Collects the view model's cityStateFlow into a LocalityEventCollector of kind 1, which updates
 * the search bar button and cancel icon.
 */
package metro

import kotlinx.coroutines.CoroutineScope

class CollectUiStateLambda(
    private val fragment: LocalityFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val g = fragment
        val viewModel = g.getViewModel()
        val collector = LocalityEventCollector(g, 1)
        viewModel.cityStateFlow.collect(collector)
    }
}
