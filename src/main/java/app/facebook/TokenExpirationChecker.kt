package app.facebook

import app.logging.AppLogger
import app.login.LoginFragment
import com.facebook.FacebookCallback
import login.LoadingState2

/**
 * Receives the outcome of the Facebook login started from [fragment]. A cancelled login puts the
 * login screen back to idle.
 */
class TokenExpirationChecker(private val fragment: LoginFragment) : FacebookCallback {

    override fun onCancel() {
        AppLogger.debug("LoginDelegate", "Facebook login cancelled")
        fragment.viewModel.mutableUiStateFlow.value = LoadingState2
    }
}
