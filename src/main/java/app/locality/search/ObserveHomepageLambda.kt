package app.locality.search

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ObserveHomepageLambda(private val fragment: LocalitySearchFragment) {
    /**
     * Each flow gets its own launch because collect suspends, so one collector would block the
     * others. This returns right after launching.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        scope.launch { fragment.viewModel.searchStateFlow.collect(fragment::onStateChanged) }
        scope.launch { fragment.viewModel.listStateFlow.collect(fragment::onResultChanged) }
        scope.launch { fragment.viewModel.routeFlow.collect(fragment::onNavigate) }
    }
}
