package app.ui.form

import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import app.network.FeedbackApi
import app.rater.ReportViewModel
import app.util5.DispatchHolder
import attachment.FeedbackAttachmentHandler
import consent.FeedbackConsent
import it.mivenia.android.domain.ServiceLocator
import radiotext.FeedbackRadioText
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * isEdit is fixed for the ViewModel's lifetime and only decides the type selector and the
 * attachment section.
 */
class SendFeedbackViewModel(
    val feedbackTracker: WorkHelper,
    val sendFeedbackModelFactory: SendFeedbackModelFactory,
    val feedbackService: ComponentWrapper,
    val sessionManager: UserManager,
    val consentManager: StateHolder,
    isEdit: Boolean,
) : RouteViewModel() {
    val feedbackRepository = FeedbackRepository

    val eventTracker = AnalyticsManager

    // State
    val typeState = MutableStateFlow<FeedbackType>(TypeSelected.DEFAULT)
    val descriptionState = MutableStateFlow("")
    val descriptionReadOnlyState = MutableStateFlow(false)
    /**
     * The email is prefilled only for an authenticated session, and is read once at construction.
     */
    val emailState =
        MutableStateFlow(
            if (sessionManager.isAuthenticated) sessionManager.currentUser?.email.orEmpty() else "",
        )
    val emailReadOnlyState = MutableStateFlow(false)
    val emailValidationState = MutableStateFlow<EmailValidation?>(null)
    val emailErrorDisabledState = MutableStateFlow(false)
    val attachmentState = MutableStateFlow<AttachmentInfo?>(null)
    val isSendingState = MutableStateFlow(false)
    val errorState = MutableStateFlow<String?>(null)

    /**
     * With ten flows, combine passes the values as an array in this order, which
     * FeedbackFormCollector reads by index.
     */
    val stateFlow =
        combine(
            typeState,
            descriptionState,
            descriptionReadOnlyState,
            emailState,
            emailReadOnlyState,
            emailValidationState,
            emailErrorDisabledState,
            attachmentState,
            isSendingState,
            errorState,
        ) {
            // stateIn keeps the upstream for 5 seconds after the last subscriber leaves, so short
            // gaps don't restart it. Initial is the value until the first combined emission.
            FeedbackFormCollector(
                array = it,
                isEdit = isEdit,
            )
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(stopTimeoutMillis = 5_000L),
            FeedbackFormState.Initial,
        )

    /**
     * The form of the feedback screen, which sends through the [FeedbackApi] that [feedbackArgs]
     * holds and reads attachments through [attachmentHandler]. A sent feedback defers the rating
     * request of the app.
     */
    constructor(feedbackArgs: DispatchHolder, attachmentHandler: FeedbackAttachmentHandler) : this(
        WorkHelper(ReportViewModel.AppRater(ServiceLocator.application)::remindLater),
        SendFeedbackModelFactory(null),
        ComponentWrapper(ServiceLocator.application, feedbackArgs.backend as FeedbackApi, attachmentHandler),
        UserManager(ServiceLocator.application),
        StateHolder(UserManager(ServiceLocator.application), PreferenceManager.getDefaultSharedPreferences(ServiceLocator.application)),
        true,
    )

    /** The form's fields, under the names the screen reads them by. */
    val email get() = emailState
    val description get() = descriptionState
    val isSending get() = isSendingState

    /** Set by the screen when it checks the form; each hides the send until mended. */
    val emailError = MutableStateFlow(false)
    val descriptionError = MutableStateFlow(false)
    val privacyConsentError = MutableStateFlow(false)

    /** The privacy consent, once read; null while unknown. */
    val privacyConsent = MutableStateFlow<FeedbackConsent?>(null)
    val privacyConsentUseCase get() = consentManager

    /**
     * What the screen shows, as FeedbackStateCollector renders it: the form, with the errors that
     * its last check found, or the error of a failed send. While sending, the form stays as it is.
     */
    val uiState: Flow<FeedbackUiState> =
        combine(stateFlow, emailError, descriptionError, privacyConsent, privacyConsentError) { form, emailInvalid, descriptionEmpty, consent, consentMissing ->
            when (form) {
                is FeedbackFormState.Error -> Error(form.message)
                is FeedbackFormModel -> Visible(
                    if ((form.type as? FeedbackTypeSelector.TypeEdit)?.type.let { it != null && it != TypeSelected.DEFAULT }) CheckedState else UncheckedState,
                    if (descriptionEmpty) DescriptionError else form.description,
                    if (emailInvalid) EmailError else form.email,
                    form.attachment,
                    when {
                        consent == null || !consent.enabled -> PrivacyHidden
                        consent.accepted -> PrivacyChecked
                        // Refused for the unticked box: the box shows its error (PrivacyCleared).
                        consentMissing -> PrivacyCleared
                        else -> PrivacyUnchecked
                    },
                )
                else -> ProgressState.Idle
            }
        }

    fun updateFeedback(radioText: FeedbackRadioText) {
        typeState.value = radioText.type
    }

    fun updateDescription(text: String) {
        descriptionState.value = text
    }

    fun updateEmail(text: String) {
        emailState.value = text
    }

    fun updateConsent(checked: Boolean) {
        privacyConsent.value = (privacyConsent.value ?: FeedbackConsent(enabled = true, accepted = false)).copy(accepted = checked)
    }

    fun updateAttachment(fileName: String?, uri: String) {
        attachmentState.value = AttachmentInfo(fileName, uri)
    }

    /** Sends the form, then finishes the screen or shows the error. */
    suspend fun sendFeedback() = SendFeedbackCoroutine()
}
