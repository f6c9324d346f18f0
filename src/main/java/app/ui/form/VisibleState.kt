/*
 * Feedback UI state bundling one UI state each for type, description, email, attachment and
 * consent.
 */
package app.ui.form

data class Visible(
    val feedbackTypeGroupUiState: FeedbackTypeUiState,
    val descriptionFieldUiState: DescriptionFieldUiState,
    val emailFieldUiState: EmailFieldUiState,
    val attachmentSectionUiState: AttachmentSectionUiState,
    val privacyConsentUiState: PrivacyConsentUiState,
) : FeedbackUiState
