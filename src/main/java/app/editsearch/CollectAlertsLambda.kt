/*
 * Feeds alertsCountState values to collector kind 2, which casts each to AlertsState and redraws
 * the alerts card.
 */
package app.editsearch

import kotlinx.coroutines.CoroutineScope

class CollectAlertsLambda(private val fragment: EditSearchFragment) :
  suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    fragment.viewModel.alertsCountState.collect(EditSearchEventCollector(fragment, 2))
  }
}
