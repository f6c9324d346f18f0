/*
 * Feeds routeFlow values to collector kind 0, which handles save and delete events by finishing
 * the activity.
 */
package app.editsearch

import kotlinx.coroutines.CoroutineScope

class CollectSearchEventsLambda(private val fragment: EditSearchFragment) :
  suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    fragment.viewModel.routeFlow.collect(EditSearchEventCollector(fragment, 0))
  }
}
