/*
 * Feeds summaryState values to collector kind 3, which treats each as an ActiveSearchState for the
 * active search card.
 */
package app.editsearch

import kotlinx.coroutines.CoroutineScope

class CollectActiveSearchLambda(private val fragment: EditSearchFragment) :
  suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    fragment.viewModel.summaryState.collect(EditSearchEventCollector(fragment, 3))
  }
}
