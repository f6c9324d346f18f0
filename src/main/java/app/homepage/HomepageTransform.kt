package app.homepage

import app.menu.ProfileViewModel
import auth.error.ErrorMessage
import app.registration.RegistrationUiState
import app.registration.RegistrationViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * The transform of a combine over an array of flows, which emits what the latest values give.
 * [kind] 2 emits the profile screen's state, built by [owner], a ProfileViewModel; 4 the
 * registration form's state for [owner], a RegistrationViewModel; any other kind hands the
 * collector and the first two values to [owner], a transform of two values.
 */
class HomepageTransform(
    private val owner: Any,
    private val kind: Int = 0,
) : suspend (FlowCollector<Any?>, Array<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>, values: Array<Any?>) {
        when (kind) {
            2 -> collector.emit((owner as ProfileViewModel).uiStateOf(values))
            // The values come in the order the registration flows are combined.
            4 -> collector.emit(
                RegistrationUiState(
                    availableSteps = (owner as RegistrationViewModel).availableSteps,
                    isLoading = values[0] as Boolean? == true,
                    registrationError = values[1] as ErrorMessage?,
                    indexPage = values[2] as Int,
                    email = values[3] as String,
                    name = values[4] as String,
                    surname = values[5] as String,
                    prefix = values[6] as String,
                    phone = values[7] as String?,
                    password = values[8] as String?,
                    commercialConsent = values[9] as Boolean? == true,
                    privacyChecked = values[10] as Boolean? == true,
                )
            )
            else -> {
                @Suppress("UNCHECKED_CAST")
                (owner as suspend (FlowCollector<Any?>, Any?, Any?) -> Unit).invoke(collector, values[0], values[1])
            }
        }
    }
}
