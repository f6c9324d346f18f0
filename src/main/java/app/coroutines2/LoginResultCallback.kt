package app.coroutines2

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import login.LoginFragment

/**
 * Hands the result of the one-tap sign-in screen that the login screen launched ([kind] 12) on to
 * its one-tap sign-in wrapper.
 */
class LoginResultCallback(private val fragment: LoginFragment, @JvmField val kind: Int) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        fragment.oneTapSignInWrapper.onActivityResult(result as ActivityResult)
    }
}
