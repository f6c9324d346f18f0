package app.registration

import auth.error.ErrorMessage
import auth.error.RegistrationStep

/**
 * Everything the registration screen shows: its steps, the page on screen, the values entered so
 * far, a pending error and whether a request is running.
 */
data class RegistrationUiState(
    val availableSteps: List<RegistrationStep>,
    val isLoading: Boolean = false,
    val registrationError: ErrorMessage? = null,
    val indexPage: Int = 0,
    val email: String = "",
    val name: String = "",
    val surname: String = "",
    val prefix: String = "",
    val phone: String? = null,
    val password: String? = null,
    val commercialConsent: Boolean = false,
    val privacyChecked: Boolean = false
)
