/*
 * Feeds errorTypesFlow lists to a kind 4 collector, which fills the error type picker.
 */
package adreport

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.ObserveSubmitStateLambda(owner: ReportErrorsFragment) {
    owner.viewModel.errorTypesFlow.collect(ReportFlowCollector(owner, 4))
}
