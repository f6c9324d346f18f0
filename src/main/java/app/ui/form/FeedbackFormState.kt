package app.ui.form

/** The state of the feedback form as the view model combines it from its fields. */
sealed interface FeedbackFormState {

    /** Nothing was combined yet. */
    data object Initial : FeedbackFormState

    data object Sending : FeedbackFormState

    data class Error(val message: String) : FeedbackFormState
}

/** The editable form: the type, the description, the email and its error, the attachment. */
data class FeedbackFormModel(
    val type: FeedbackTypeSelector,
    val description: DescriptionFieldUiState,
    val email: EmailFieldUiState,
    val attachment: AttachmentSectionUiState,
    val emailError: EmailFieldError,
) : FeedbackFormState

/** The choice of the feedback type: editable with its current [type], or read-only. */
sealed interface FeedbackTypeSelector {

    data class TypeEdit(val type: FeedbackType) : FeedbackTypeSelector

    data object TypeReadOnly : FeedbackTypeSelector
}

/** The error under the email field. */
sealed interface EmailFieldError {

    /** Errors are not shown. */
    data object Disabled : EmailFieldError

    data object HiddenError : EmailFieldError

    /** The address is malformed and not allowed. */
    data object NotAllowedError : EmailFieldError

    data object InvalidFormatError : EmailFieldError
}

/** What the check of the email address found. */
data class EmailValidation(
    val hasInvalidFormat: Boolean,
    val isNotAllowed: Boolean,
)

/** The file attached to the feedback: its name and its content uri. */
data class AttachmentInfo(
    val fileName: String?,
    val uri: String?,
)
