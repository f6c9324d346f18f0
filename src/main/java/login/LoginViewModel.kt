/*
 * Drives social sign-in for the login screen: loginWithSocialUser sends the social user and an
 * installation id to the login model. On success it tracks a sign-in or sign-up event and tells
 * the navigator to continue; on failure it hands an unregistered user to the navigator or turns
 * the error into a UI state. Screen state lives in a state flow that starts at, and returns to,
 * LoadingState2. One-off events go through a shared event flow, and the login screens also write
 * to both flows through the mutable accessors.
 */
package login

import country.CountryHelper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.SignInCompletedEvent
import app.auth.SignUpCompletedEvent
import app.auth.social.SocialUser
import app.util4.AppUtils
import auth.LoginModel
import auth.signin.LoginPendingResult
import auth.signin.Signup
import app.events.createEventFlow
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.profile.data.EmailPendingError
import it.mivenia.android.profile.data.UserDisabledError
import it.mivenia.android.profile.data.UserNotRegisteredError
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.map.search2.DelegatingHelper
import app.text.SocialLoginRequest
import app.environment.AppConfig
import auth.signin.SocialLoginResponse
import user.tracking.AnalyticsManager
import user.tracking.EntryPoint
import loginsource.LoginSource

class LoginViewModel(
    private val loginRepository: LoginModel,
    private val userPreferences: DelegatingHelper,
    private val loginNavigator: LoginNavigator,
    val analytics: CountryHelper,
    private val userStore: AppConfig,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    val loginEvents = AnalyticsManager

    private val _uiState = MutableStateFlow<LoginUiState>(LoadingState2)

    val uiState = _uiState.asStateFlow()

    private val _event = createEventFlow<LoginUiEvent>()
    val event = _event.asSharedFlow()

    /**
     * Null when the saved state holds nothing under this key; it is attached to each tracked
     * completion event.
     */
    val entryPoint = savedStateHandle.get<EntryPoint>("ENTRY_POINT_KEY")

    /** The screen's state, which the login screens also set (the offline alert). */
    val mutableUiStateFlow: MutableStateFlow<LoginUiState>
        get() = _uiState

    /** The screen's one-off events, which the login screens also send (button clicks). */
    val mutableEventFlow: MutableSharedFlow<LoginUiEvent>
        get() = _event

    /** Where the login was opened from: the "loginFrom" extra of the login screen, 0 without one. */
    val loginSource: LoginSource = savedStateHandle.get<Int>("loginFrom") ?: 0

    /** The state of the one-tap and social sign-in, which the login screen follows. */
    val facebookLoginState = MutableStateFlow(FacebookLoginState.LoadingState)

    fun loginWithSocialUser(socialUser: SocialUser) {

        // The state leaves LoadingState2 before the request starts and is set back to
        // LoadingState2 once any result has been handled.
        _uiState.value = ClickableSpanLink

        // Pairs the social user with the installation id, which is created if none exists yet.
        val loginParams = SocialLoginRequest(socialUser, userPreferences.getOrCreateInstallationId())
        viewModelScope.launch {

            // Runs inside viewModelScope, so the call and everything after it are cancelled when
            // the view model is cleared.
            val result = loginRepository(loginParams)

            if (result is SuccessResult) {

                // Only these two sign types are handled; any other type does nothing here, but the
                // state is still reset below.
                when (val loginType = (result.data as SocialLoginResponse).typeOfSocialSign) {
                    is LoginPendingResult -> {
                        // The sign-in event is tracked before navigation, using the social user's
                        // provider and the screen's entry point.
                        loginEvents.track(SignInCompletedEvent(socialUser.getProvider(), entryPoint))
                        _uiState.value = ClickableSpanLink
                        loginNavigator.onLoginSuccess(true)
                    }
                    is Signup -> {
                        with(AppUtils) { loginParams.toContactInfo() }
                        // The sign-up event uses the method reported in the response, and the
                        // sign-up path finishes the screen with a result.
                        loginEvents.track(SignUpCompletedEvent(loginType.signInMethod, false, entryPoint))
                        loginNavigator.finishWithResult()
                    }
                }

                // This runs after either branch, so the ClickableSpanLink set just above on
                // sign-in does not last.
                _uiState.value = LoadingState2
            }

            if (result is ErrorResult) {
                val error = result.exception
                // Reset first, so the unregistered-user path also leaves the screen in
                // LoadingState2.
                _uiState.value = LoadingState2

                // An unregistered user gets no error state; the user carried in the error's social
                // login model goes to showUserLogin.
                if (error is UserNotRegisteredError) {
                    val user = error.socialLoginModel.user
                    loginNavigator.showUserLogin(user)
                } else {
                    // Any other error becomes a UI state; unmatched errors fall back to
                    // ExceptionRetryState.
                    when (error) {
                        is EmailPendingError -> EmailPendingState
                        is UserDisabledError -> UserDisabledError2(userStore.getContactEmail())
                        else -> ExceptionRetryState
                    }.run {
                        _uiState.value = this
                    }
                }
            }
        }
    }
}
