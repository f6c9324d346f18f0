/*
 * Starts ResultsEventLauncher, ErrorEventLauncher and RecentSearchesLoader as sibling coroutines
 * in the given scope, so they run concurrently and are cancelled together.
 */
package app.locality.search

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StateCollectorCoroutine(private val fragment: SearchModeFragment) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch(block = ResultsEventLauncher(fragment))
        scope.launch(block = ErrorEventLauncher(fragment))
        scope.launch(block = RecentSearchesLoader(fragment))
    }

}
