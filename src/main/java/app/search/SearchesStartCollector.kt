package app.search

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SearchesStartCollector(
    private val fragment: SearchesListFragment,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Each observer runs in its own child coroutine, so one suspended collect does not hold up the
     * others. All of them are cancelled together when the scope ends.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch(block = LoadSearchesLambda(fragment, null))
        scope.launch(block = ObserveActionsLambda(fragment, null))
        scope.launch(block = ObserveUiStateLambda(fragment, null))
        scope.launch(block = ObserveEmptyStateLambda(fragment, null))
        scope.launch(block = ObserveDeleteDialogLambda(fragment, null))
        scope.launch(block = ObserveListEventsLambda(fragment, null))
        scope.launch(block = SearchItemsCollector(fragment))
    }
}
