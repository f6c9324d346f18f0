package app.editsearch

import kotlinx.coroutines.CoroutineScope

class CollectAlertsStateLambda(private val fragment: EditSearchFragment) :
  suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // Sends searchNameState values to kind 1, which casts each to SearchNameUiState.
    fragment.viewModel.searchNameState.collect(EditSearchEventCollector(fragment, 1))
  }
}
