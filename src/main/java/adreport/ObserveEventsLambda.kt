/*
 * Feeds errorEventsFlow to a kind 1 collector, which handles error dialog states.
 */
package adreport

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.ObserveEventsLambda(owner: ReportErrorsFragment) {
    owner.viewModel.errorEventsFlow.collect(ReportFlowCollector(owner, 1))
}
