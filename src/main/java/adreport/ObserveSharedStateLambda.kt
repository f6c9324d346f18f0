/*
 * Feeds routeFlow events to a kind 0 collector, which closes the page or opens web pages.
 */
package adreport

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.ObserveSharedStateLambda(owner: ReportErrorsFragment) {
    owner.viewModel.routeFlow.collect(ReportFlowCollector(owner, 0))
}
