/*
 * Collects the view model's routeFlow into a LocalityEventCollector of kind 0, so each emitted
 * value is handled as a UiEvent.
 */
package metro

import kotlinx.coroutines.CoroutineScope

class CollectEventsLambda(
    private val fragment: LocalityFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val g = fragment
        val viewModel = g.getViewModel()
        val collector = LocalityEventCollector(g, 0)
        viewModel.routeFlow.collect(collector)
    }
}
