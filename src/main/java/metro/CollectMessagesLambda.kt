/*
 * Collects the view model's titleFlow into a LocalityEventCollector of kind 2, which sets the
 * toggle menu and helper text.
 */
package metro

import kotlinx.coroutines.CoroutineScope

class CollectMessagesLambda(
    private val fragment: LocalityFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val g = fragment
        val viewModel = g.getViewModel()
        val collector = LocalityEventCollector(g, 2)
        viewModel.titleFlow.collect(collector)
    }
}
