/*
 * Runs SearchesStartCollector each time the fragment reaches STARTED and cancels it when the
 * fragment drops below that state.
 */
package app.search

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

internal class LifecycleCollectorBlock(
    private val fragment: SearchesListFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED, SearchesStartCollector(fragment))
    }
}
