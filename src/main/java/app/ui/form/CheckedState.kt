/*
 * Feedback type state under which the type details section is shown.
 */
package app.ui.form

data object CheckedState : FeedbackTypeUiState
