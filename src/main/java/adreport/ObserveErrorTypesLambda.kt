/*
 * Feeds loadingStateFlow to a kind 2 collector, which shows or dismisses progress.
 */
package adreport

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.ObserveErrorTypesLambda(owner: ReportErrorsFragment) {
    owner.viewModel.loadingStateFlow.collect(ReportFlowCollector(owner, 2))
}
