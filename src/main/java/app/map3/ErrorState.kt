/*
 * Carries an error message to show, printed as Error.
 */
package app.map3

import app.main.events.ErrorMessage

data class ErrorState(
    val message: ErrorMessage
) : AroundPositionUiState {
    override fun toString(): String = "Error(message=$message)"
}
