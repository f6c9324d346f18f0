/*
 * Feeds activeState values to collector kind 4, which casts each to AdDetailContract for the
 * locality card.
 */
package app.editsearch

import kotlinx.coroutines.CoroutineScope

class CollectLocalitiesLambda(private val fragment: EditSearchFragment) :
  suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    fragment.viewModel.activeState.collect(EditSearchEventCollector(fragment, 4))
  }
}
