/*
 * Carries three nullable strings, keyCommand, url and fromQueryParams, and any of them may be
 * absent.
 */
package ui.valuation

data class PropertyValuationResultOutput(
    val keyCommand: String?,
    val url: String?,
    val fromQueryParams: String?,
)
