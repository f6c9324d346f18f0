package app.ui.form

import androidx.lifecycle.viewModelScope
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
            if (sessionManager.isAuthenticated) sessionManager.currentUser?.getEmail().orEmpty() else "",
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
}
