/*
 * Feeds errorTypeUiState to a kind 5 collector, which updates the picker's error and selection.
 */
package adreport

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.ObserveLoadingLambda(owner: ReportErrorsFragment) {
    owner.viewModel.errorTypeUiState.collect(ReportFlowCollector(owner, 5))
}
