/*
 * Maps one integer mode, fixed at construction, to both the intent that is launched and the way
 * its result is read, so a single instance must handle both the launch and the parse. createIntent
 * casts the untyped input to the request class of that mode. It then builds either a login-screen
 * intent through LoginIntentFactory or a WebViewProfileActivity intent carrying a URL. parseResult
 * turns the result code and the returned intent into that mode's result object, or null. Any mode
 * other than the four constants takes the silent path.
 */
package login

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import it.mivenia.android.profile.edit.presentation.WebViewProfileActivity
import user.tracking.EntryPoint
import login.LoginRequest

/**
 * Input and output are typed Any, so callers must pass the input class that matches type and cast
 * the parsed result themselves; a mismatched input fails at the cast with ClassCastException.
 */
class LoginContract(private val type: Int): ActivityResultContract<Any, Any?>() {
    override fun createIntent(context: Context, input: Any): Intent {
        return when (type) {
            LOGIN -> {
                // Only the cast depends on input; the intent itself uses login type 0, origin 0
                // and the ad-detail entry point.
                input as LoginRequest
                LoginIntentFactory.createLoginIntent(
                    context = context,
                    loginType = 0,
                    loginFrom = 0,
                    entryPoint = EntryPoint.AdDetail
                )
            }

            LOGIN_ONBOARDING -> {
                input as OnBoardingLoginResultInput
                LoginIntentFactory.createLoginIntent(
                    context = context,
                    socialUser = input.socialUser,
                    loginType = input.loginType,
                    entryPoint = EntryPoint.Onboarding
                )
            }

            LOGIN_GENERIC -> {
                // Positional arguments: login type 0, then the input's entry point and origin.
                input as LoginWebViewResultInput
                LoginIntentFactory.createLoginIntent(
                    context,
                    0,
                    input.entryPoint,
                    input.loginFrom
                )
            }

            LOGIN_SILENT -> {
                input as SilentLoginResultInput
                Intent(context, WebViewProfileActivity::class.java).apply {
                    putExtra("WebViewProfileActivity.Url", input.url)
                }
            }

            else -> {
                input as SilentLoginResultInput
                Intent(context, WebViewProfileActivity::class.java).apply {
                    putExtra("WebViewProfileActivity.Url", input.url)
                }
            }
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Any? {
        return when (type) {
            LOGIN -> LoginResult(
                didSucceed = resultCode == Activity.RESULT_OK
            )

            LOGIN_ONBOARDING -> OnBoardingLoginResultOutput(
                data = intent,
                resultCode = resultCode
            )

            // With RESULT_OK, a missing loginFrom extra reads as 0, and a null intent puts null
            // inside the output rather than returning null; any other code returns null.
            LOGIN_GENERIC -> when (resultCode) {
                Activity.RESULT_OK -> LoginWebViewResultOutput(
                    intent?.getIntExtra(
                        "loginFrom",
                        0
                    )
                )
                else -> null
            }

            LOGIN_SILENT -> {
                // For example, RESULT_OK with command "refresh" gives CommandResult(true),
                // RESULT_OK with no intent gives CommandResult(false), and RESULT_CANCELED gives
                // null.
                val command = intent?.getStringExtra("command")
                when (resultCode) {
                    Activity.RESULT_OK -> CommandResult(
                        didSucceed = when (command) {
                            "changePassword",
                            "refresh",
                            "changeEmail" -> true

                            else -> false
                        }
                    )

                    else -> null
                }
            }

            else -> {
                val command = intent?.getStringExtra("command")
                when (resultCode) {
                    Activity.RESULT_OK -> CommandResult(
                        didSucceed = when (command) {
                            "changePassword",
                            "refresh",
                            "changeEmail" -> true

                            else -> false
                        }
                    )

                    else -> null
                }
            }
        }
    }

    companion object {
        /**
         * The values are not in declaration order: generic is 1 and onboarding is 2.
         */
        private const val LOGIN = 0
        private const val LOGIN_ONBOARDING = 2
        private const val LOGIN_GENERIC = 1
        private const val LOGIN_SILENT = 3
    }
}
