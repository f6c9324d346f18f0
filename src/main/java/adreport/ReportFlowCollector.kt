/*
 * Renders one ReportErrorsFragment view model flow per instance, with the branch chosen by kind: 0
 * page events, 1 error dialog states, 2 loading state, 3 consent visibility, 4 error type lists, 5
 * error type selection, and any other value a checked and error pair for the consent checkbox. The
 * Observe*Lambda functions create kinds 0 to 5. emit casts each value to the type its kind
 * expects, so a flow wired to the wrong kind throws ClassCastException.
 */
package adreport

import android.app.Activity
import android.view.View
import android.widget.Toast
import app.main.events.UiEvent
import extensions.startActivitySafe
import it.mivenia.android.webview.presentation.WebViewSlidingActivity
import it.mivenia.android.widget.ImmoCheckBox
import kotlinx.coroutines.flow.FlowCollector
import model.ErrorType
import app.util3.SdkUtils
import ad.detail.ui.ActionDispatcher

// kind picks which view model flow this collector renders
class ReportFlowCollector(
    val owner: ReportErrorsFragment,
    val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(`value`: Any?) {
        when (kind) {
            0 -> {
                val event = `value` as UiEvent
                if (event is UiEvent.ClosePageEvent) {
                    // Sets RESULT_OK before going back so the caller sees success; when activity
                    // is null, as after detach, both calls are skipped.
                    owner.activity?.setResult(Activity.RESULT_OK)
                    owner.activity?.onBackPressedDispatcher?.onBackPressed()
                } else if (event is UiEvent.OpenPrivacyResult) {
                    owner.startActivitySafe(WebViewSlidingActivity.createLocalizedIntent(owner.requireContext()))
                } else if (event is UiEvent.OpenTermsResult) {
                    owner.startActivitySafe(WebViewSlidingActivity.createSecondaryIntent(owner.requireContext()))
                }
            }
            1 -> {
                val event = `value` as ErrorDialogState
                when (event) {
                    is ErrorDialogState.ContextRequiredEvent -> {
                        val ctx = owner.context
                        // Without a context, for example once the fragment is detached, the event
                        // is dropped.
                        if (ctx != null) SdkUtils.configure(ctx) { ActionDispatcher(9, event, owner).invoke(this) }
                    }
                    is GenericError -> {
                        // Falls back to a fixed string resource when the message is null or empty.
                        Toast.makeText(owner.activity,
                                if (event.message.isNullOrEmpty()) owner.getString(2131952868) else event.message,
                                Toast.LENGTH_LONG).show()
                    }
                }
            }
            2 -> {
                val state = `value` as LoadingState
                // state.label goes to getString, so it must be a string resource id.
                if (state.enabled) {
                    owner.progressBar.setMessage(owner.getString(state.label))
                    owner.progressBar.show()
                } else {
                    owner.dismissProgressDialog()
                }
            }
            3 -> {
                val accepted = `value` as Boolean
                if (accepted) {
                    // The checkbox becomes GONE rather than INVISIBLE when not required, so it
                    // takes no layout space.
                    owner.binding.privacyConsentLayout.privacyConsentCheckbox.visibility = View.VISIBLE
                } else {
                    owner.binding.privacyConsentLayout.privacyConsentCheckbox.visibility = View.GONE
                }
            }
            4 -> {
                val errorTypes = `value` as List<ErrorType>
                owner.binding.errorTypePicker.setErrorTypes(errorTypes)
            }
            5 -> {
                val state = `value` as ErrorTypeUiState
                // The error text is cleared when isError is false, and a null selectedType passes
                // a null id to selectErrorType.
                owner.binding.errorTypePicker.setError(if (state.isError) owner.getString(2131952826) else null)
                owner.binding.errorTypePicker.selectErrorType(state.selectedType?.id)
            }
            else -> {
                val state = `value` as ErrorFlagsState
                (owner.binding.privacyConsentLayout.privacyConsentCheckbox as ImmoCheckBox).isChecked = state.checked
                if (state.error) (owner.binding.privacyConsentLayout.privacyConsentCheckbox as ImmoCheckBox).setError(null)
            }
        }
    }
}
