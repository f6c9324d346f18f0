/*
 * Selected error type plus whether its missing-selection error is shown.
 */
package adreport

import errortypes.ErrorType

data class ErrorTypeUiState(
    val selectedType: ErrorType?,
    val isError: Boolean
)
