package app.ui.form

/** What the feedback screen shows: the form ([Visible]), a progress state, or an [Error]. */
sealed interface FeedbackUiState

/** The shown form, under the name its renderer knows it by. */
typealias VisibleState = Visible

/** The error in place of the form, under the name its renderer knows it by. */
typealias ErrorState = Error

/** The form is busy sending ([Loading]) or waits for its user ([Idle]). */
sealed interface ProgressState : FeedbackUiState {

    data object Loading : ProgressState

    data object Idle : ProgressState
}

/** The privacy consent box of the form. */
sealed interface PrivacyConsentUiState

data object PrivacyChecked : PrivacyConsentUiState

data object PrivacyUnchecked : PrivacyConsentUiState

/**
 * The form was refused for the unticked box: the box shows its error (the app's check box raises it
 * on any setError) and keeps its state.
 */
data object PrivacyCleared : PrivacyConsentUiState

/** Signed-in users give no consent here. */
data object PrivacyHidden : PrivacyConsentUiState

/** The email field of the form. */
sealed interface EmailFieldUiState {

    /** The email is taken from the signed-in user and cannot be changed. */
    data object ReadOnly : EmailFieldUiState
}

data object EmailError : EmailFieldUiState

data object EmailVisible : EmailFieldUiState

/** The description field of the form. */
sealed interface DescriptionFieldUiState {

    data object ReadOnly : DescriptionFieldUiState
}

data object DescriptionError : DescriptionFieldUiState

/** The attachment section of the form. */
sealed interface AttachmentSectionUiState {

    companion object {

        /** No attachment can be added. */
        @JvmField
        val Hidden: AttachmentSectionUiState = AttachmentHidden

        /** An attachment can be added, and none is. */
        @JvmField
        val WithoutFile: AttachmentSectionUiState = AttachmentCleared
    }
}

data object AttachmentCleared : AttachmentSectionUiState

data object AttachmentHidden : AttachmentSectionUiState

/** The details under the feedback type choice: shown once a type is checked. */
sealed interface FeedbackTypeUiState

data object UncheckedState : FeedbackTypeUiState
