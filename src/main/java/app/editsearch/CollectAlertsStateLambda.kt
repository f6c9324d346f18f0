package app.editsearch

import kotlinx.coroutines.CoroutineScope

class CollectAlertsStateLambda(private val fragment: EditSearchFragment) :
  suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // Sends filtersCardState values to kind 1, which casts each to EditNameState.
    fragment.viewModel.filtersCardState.collect(EditSearchEventCollector(fragment, 1))
  }
}
