/*
 * Feedback UI state that carries only an error message string.
 */
package app.ui.form

data class Error(val errorMessage: String) : FeedbackUiState
