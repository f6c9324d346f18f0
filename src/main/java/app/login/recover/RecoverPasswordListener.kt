/*
 * Reacts to the recover-password screen's flows, and the integer kind chooses which flow it
 * serves: 0 handles navigation routes, 1 handles keyboard events, and any other value handles UI
 * states. Routes either go to the fragment's contactListener for login, back and reset, or push a
 * password-recover fragment. States drive a progress dialog, the submit button, field errors and a
 * result alert. The loaders create one instance per flow, so each instance sees values of one kind
 * only, and a value of the wrong type fails the cast.
 */
package app.login.recover

import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import util.CommonUtils
import app.login.password.PasswordRecoverFragment
import app.login.route.AuthRoute
import app.login.route.BackRoute
import app.login.route.LoginRoute
import app.login.route.OpenRecoverRoute
import app.login.route.ResetRoute
import app.common.util.AlertDialogBuilder
import app.log.AppHelpers
import kotlinx.coroutines.flow.FlowCollector

class RecoverPasswordListener(
    private val fragment: RecoverPasswordFragment,
    private val kind: Int
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        val fragment = this.fragment
        when (kind) {
            0 -> {
                // A route that is none of the four handled kinds is ignored.
                val data = value as AuthRoute
                when {
                    data is LoginRoute -> fragment.contactListener?.onLogin()
                    data is BackRoute -> fragment.contactListener?.onBack(false)
                    data is OpenRecoverRoute -> {
                        val entryPoint = data.entryPoint
                        val transaction = fragment.requireActivity().supportFragmentManager
                            .beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        val recoverFragment = PasswordRecoverFragment()
                        // The entry point is passed on only when it is present; otherwise the new
                        // fragment gets no arguments at all.
                        entryPoint?.let {
                            recoverFragment.arguments = Bundle().apply {
                                putParcelable("entry_point", it)
                            }
                        }
                        // Adding the transaction to the back stack under this tag lets back
                        // navigation return to this screen.
                        transaction
                            .replace(R.id.fragment_container, recoverFragment, "PasswordRecoverFragment")
                            .addToBackStack("PasswordRecoverFragment")
                            .commit()
                    }
                    data is ResetRoute -> {
                        // Clearing both shared element transitions before onReset means the
                        // following screen change runs without shared element animations.
                        fragment.setSharedElementEnterTransition(null)
                        fragment.setSharedElementReturnTransition(null)
                        fragment.contactListener?.onReset()
                    }
                }
                return
            }

            1 -> {
                // getActivity is used here, so an event that arrives after the fragment is
                // detached does nothing.
                fragment.getActivity()?.let { context ->
                    AppHelpers.hideSoftKeyboard(context)
                }
                return
            }

            else -> {
                var message: String?
                val state = value as Any
                // A new check or a sent form drops the fields' errors: the check sets those of the
                // fields still wrong again below, and the fields put right are shown without one.
                if (state == ProgressState || state is ErrorState) {
                    fragment.binding.email.error = null
                    fragment.binding.password.error = null
                }
                // Progress keeps the dialog in the fragment so that hideProgress, which every
                // other state calls, can close it. The button stays disabled until a result state
                // arrives.
                if (state == ProgressState) {
                    val dialog = CommonUtils.createProgressDialog(fragment)
                    dialog.setTitle(fragment.getString(R.string.reset_password_sending))
                    dialog.show()
                    fragment.progressDialog = dialog
                    fragment.binding.button.isEnabled = false
                } else if (state is ErrorState) {
                    fragment.hideProgress()
                    // Both flags can be set at once, and then both fields show an error.
                    if (state.emailError) {
                        fragment.binding.email.error = fragment.getString(R.string.reset_password_email)
                    }
                    if (state.passwordError) {
                        fragment.binding.password.error = fragment.getString(R.string.login_password_required)
                    }
                } else if (state is ResultState<*>) {
                    fragment.hideProgress()
                    fragment.binding.button.isEnabled = true
                    // Picks the dialog text. A message has its escaped \n and \' turned into a
                    // real newline and apostrophe, so "Line1\nLine2" shows on two lines; a null or
                    // empty message falls back to the blank-result text. Success gets a fixed
                    // text, a count is formatted into the success string, and any other result
                    // uses the blank-result text.
                    when (state) {
                        is MessageState -> {
                            val msg = state.message
                            message = if (msg != null && msg.length != 0) {
                                val replaced = msg.replace("\\n", "\n")
                                replaced.replace("\\'", "'")
                            } else null
                            val default = fragment.getString(R.string.reset_password_result_blank)
                            if (message == null) {
                                message = default
                            }
                        }
                        is SuccessState -> {
                            message = fragment.getString(R.string.success_message)
                        }
                        is CountState -> {
                            message = fragment.getString(R.string.reset_password_success, state.count)
                        }
                        else -> {
                            message = fragment.getString(R.string.reset_password_result_blank)
                        }
                    }
                    // The dialog is skipped when the fragment has no context, but the button has
                    // already been enabled again by then.
                    fragment.getContext()
                        ?.let { context ->
                            val builder = AlertDialogBuilder(context)
                            // Only a success is shown without the attention title.
                            val title = if (state !is SuccessState) {
                                R.string.attention
                            } else null
                            if (title != null) {
                                builder.setTitle(title)
                            }
                            builder.setMessage(message)
                            builder.setPositiveButton(android.R.string.ok, null)
                            builder.show()
                        }
                } else if (state == IdleState) {
                    fragment.hideProgress()
                } else {
                    // A state outside the four handled families is thrown as an error.
                    throw NoWhenBranchMatchedException()
                }
                return
            }
        }
    }
}
