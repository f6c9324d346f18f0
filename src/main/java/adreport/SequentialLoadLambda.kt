/*
 * Loads error types, then consent, in order, within the caller's coroutine.
 */
package adreport

internal suspend fun SequentialLoadLambda(vm: AdReportErrorViewModel) {
    vm.loadErrorTypes()
    vm.loadConsent()
}
