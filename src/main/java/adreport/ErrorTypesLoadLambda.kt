/*
 * Runs the owning view model's error types load when run is called.
 */
package adreport

internal class ErrorTypesLoadLambda(
    private val owner: AdReportErrorViewModel
) {
    suspend fun run() {
        owner.loadErrorTypes()
    }
}
