/*
 * Feeds consentRequired to a kind 3 collector, which toggles consent checkbox visibility.
 */
package adreport

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.ObserveConsentLambda(owner: ReportErrorsFragment) {
    owner.viewModel.consentRequired.collect(ReportFlowCollector(owner, 3))
}
