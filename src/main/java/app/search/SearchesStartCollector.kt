/*
 * Launches seven concurrent child coroutines in the lifecycle scope, each observing one stream for
 * the fragment. All are cancelled together when the fragment leaves STARTED and are relaunched on
 * the next start.
 */
package app.search

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SearchesStartCollector(
    private val fragment: SearchesListFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch { LoadSearchesLambda(fragment)(this) }
        scope.launch { ObserveActionsLambda(fragment)(this) }
        scope.launch { ObserveUiStateLambda(fragment)(this) }
        scope.launch { ObserveEmptyStateLambda(fragment)(this) }
        scope.launch { ObserveDeleteDialogLambda(fragment)(this) }
        scope.launch { ObserveListEventsLambda(fragment)(this) }
        scope.launch(block = SearchItemsCollector(fragment))
    }
}
