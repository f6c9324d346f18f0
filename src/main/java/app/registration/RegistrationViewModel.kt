package app.registration

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.auth.social.SocialUser
import app.presentation.RouteViewModel
import app.request.CompletedActivateEmail
import app.repository.RegistrationRepository
import app.repository.UserRepository
import app.resources.RegistrationResourceProvider
import auth.error.EmptyName
import auth.error.EmptySurname
import auth.error.ErrorMessage
import auth.error.PrivacyNotAccepted
import auth.error.RegistrationStep
import it.mivenia.android.domain.ServiceLocator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.events.TermsScreen
import user.tracking.AnalyticsManager
import user.tracking.EntryPoint

class RegistrationViewModel(
    val savedStateHandle: SavedStateHandle,
    val initialData: SocialUser?,
    val userRepository: UserRepository,
    val registrationRepository: RegistrationRepository,
    val resourceProvider: RegistrationResourceProvider
) : RouteViewModel() {
    val tracker = AnalyticsManager
    val entryPoint = savedStateHandle.get<EntryPoint>("ENTRY_POINT_KEY")

    /**
     * An absent flag leaves the phone step disabled.
     */
    private val isPhoneRegistrationEnabled = savedStateHandle.get<Boolean>("key_enable_phone_registration_step")?.let {
        it
    } ?: false

    /**
     * The index is kept in saved state, so it survives process recreation. The start index applies
     * only while key_index_page is absent.
     */
    val indexPage = savedStateHandle.getStateFlow(
        key = "key_index_page",
        initialValue = savedStateHandle.get<Int>("key_start_index_page") ?: 0
    )
    /**
     * A social user pre-fills email, name and surname. Otherwise they start empty.
     */
    val email = savedStateHandle.getStateFlow("key_email_key", initialData?.mail ?: "")
    val name = savedStateHandle.getStateFlow("key_name", initialData?.name ?: "")
    val surname = savedStateHandle.getStateFlow("key_surname", initialData?.surname ?: "")
    /**
     * The prefix defaults to the configured country code.
     */
    val prefix = savedStateHandle.getStateFlow("key_prefix", ServiceLocator.config.countryCode)
    val phone = savedStateHandle.getStateFlow<String?>("key_phone", null)
    val password = savedStateHandle.getStateFlow<String?>("key_password", null)
    val commercialConsent = savedStateHandle.getStateFlow("key_commercial_consent", false)
    val privacyChecked = savedStateHandle.getStateFlow("key_privacy", false)

    val isLoading = MutableStateFlow(false)
    /**
     * Edit mode depends only on having social user data, and it drops the Email step.
     */
    val isEditMode = initialData != null
    val registrationError = MutableStateFlow<ErrorMessage?>(null)
    /**
     * With a social user and phone disabled, the steps are User then Password. Without one and
     * with phone enabled, all four steps appear.
     */
    val availableSteps = listOfNotNull(
        if (isEditMode) null else RegistrationStep.Email,
        RegistrationStep.User,
        RegistrationStep.Phone.takeIf { isPhoneRegistrationEnabled },
        RegistrationStep.Password,
    )

    /**
     * With more than five flows, combine passes an array in argument order. Each index below must
     * match its position in the list, so adding a flow means shifting the casts.
     */
    val uiState = combine(
        isLoading,
        registrationError,
        indexPage,
        email,
        name,
        surname,
        prefix,
        phone,
        password,
        commercialConsent,
        privacyChecked,
    ) { array: Array<Any?> ->
        RegistrationUiState(
            availableSteps = availableSteps,
            isLoading = array[0] as Boolean? == true,
            registrationError = array[1] as ErrorMessage?,
            indexPage = array[2] as Int,
            email = array[3] as String,
            name = array[4] as String,
            surname = array[5] as String,
            prefix = array[6] as String,
            phone = array[7] as String?,
            password = array[8] as String?,
            commercialConsent = array[9] as Boolean? == true,
            privacyChecked = array[10] as Boolean? == true,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000L),
        initialValue = RegistrationUiState(availableSteps = availableSteps),
    )


    /**
     * Increments the current indexPage by 1.
     */
    fun incrementIndexPage() {
        // Writing the key makes indexPage emit the new value, because that flow is backed by the
        // same saved-state entry.
        savedStateHandle["key_index_page"] = indexPage.value + 1
    }

    /** The user page as entered, or why it is refused: a name and a surname are required. */
    fun userPage(): RegistrationError2 = when {
        name.value.isBlank() -> InvalidUserInfo(EmptyName)
        surname.value.isBlank() -> InvalidUserInfo(EmptySurname)
        else -> OnUserPage(indexPage.value, name.value, surname.value)
    }

    /** The password page as entered, or why it is refused: the privacy statement must be accepted. */
    fun passwordPage(): RegistrationError2 =
        if (!privacyChecked.value) InvalidPassword(PrivacyNotAccepted)
        else OnPasswordPage(indexPage.value, null, password.value, false, commercialConsent.value, true)

    /**
     * The registration being sent, while it runs.
     */
    private var registrationJob: Job? = null

    /**
     * Sends the registration with the values entered on the steps; the loading state lasts until
     * SubmitRegistrationLambda has its answer.
     */
    fun register() {
        isLoading.value = true
        val request = CompletedActivateEmail(
            email.value, name.value, surname.value, prefix.value, phone.value, password.value,
            commercialConsent.value, initialData
        )
        registrationJob = viewModelScope.launch { SubmitRegistrationLambda(this@RegistrationViewModel, request).invoke() }
    }

    /**
     * Stops the registration being sent, as the progress dialog is cancelled.
     */
    fun cancel() {
        registrationJob?.cancel()
        isLoading.value = false
    }

    /**
     * Back leaves the current step, so the error shown on it is cleared.
     */
    fun onBackPressed() {
        clearRegistrationError()
    }

    /** The user opened the privacy statement from the registration form: tracked as its reading. */
    fun onPrivacyPolicyClicked() {
        tracker.track(TermsScreen)
    }

    /**
     * Clear the error message associated with the registration process.
     *
     * This function resets the `registrationError` StateFlow to null, clearing any
     * error message previously set.
     */
    fun clearRegistrationError() {
        if (registrationError.value != null) {
            registrationError.value = null
        }
    }
}
