/*
 * Renders the send-feedback screen from two flows chosen by mode: mode 0 watches UI events and
 * finishes with RESULT_OK on FinishWithResultEvent, while any other mode renders FeedbackUiState.
 * A visible state dismisses the progress dialog, then updates the privacy checkbox, email field,
 * attachment chip, description field and type details in that order. Loading creates the
 * fragment's progress dialog on first use and shows it, and an error shows a toast and clears the
 * view model's error state. Most updates first compare with what the view already shows, so a
 * repeated state leaves text, cursor and chips untouched.
 */
package app.ui.form

import android.app.Activity
import android.app.ProgressDialog
import android.view.View
import android.widget.Toast
import app.main.events.FinishWithResultEvent
import app.main.events.UiEvent
import app.search.ui.FilterChip
import app.utils.ContextUtils
import it.mivenia.android.widget.ImmoCheckBox
import kotlinx.coroutines.flow.FlowCollector
import stateview.StateViewBinding

internal class FeedbackStateCollector(private val fragment: SendFeedbackFragment, private val mode: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // Identity check against the singleton event. Other UI events are ignored, and a
                // value that is not a UiEvent throws ClassCastException.
                if ((value as UiEvent) === FinishWithResultEvent) {
                    val activity = fragment.requireActivity()
                    activity.setResult(Activity.RESULT_OK)
                    activity.onBackPressedDispatcher.onBackPressed()
                }
            }
            else -> {
                val state = value as FeedbackUiState
                when (state) {
                    is VisibleState -> {
                        // A dialog left from the loading state is dismissed once the form is shown
                        // again.
                        val dialog = fragment.progressDialog
                        if (dialog != null && dialog.isShowing) {
                            fragment.progressDialog?.dismiss()
                        }
                        val privacy = state.privacy
                        // The cast throws if the binding's secondary view is not an ImmoCheckBox.
                        val checkbox = fragment.binding.privacyLayout.checkbox as ImmoCheckBox
                        // Checked and unchecked flip the box only when it differs and make it
                        // visible. Cleared only removes its error, and hidden hides it while
                        // leaving the tick as it was.
                        when (privacy) {
                            is PrivacyChecked -> {
                                if (!checkbox.isChecked()) {
                                    checkbox.setChecked(true)
                                }
                                checkbox.setVisibility(View.VISIBLE)
                            }
                            is PrivacyUnchecked -> {
                                if (checkbox.isChecked()) {
                                    checkbox.setChecked(false)
                                }
                                checkbox.setVisibility(View.VISIBLE)
                            }
                            is PrivacyCleared -> {
                                checkbox.setError(null)
                            }
                            is PrivacyHidden -> {
                                checkbox.setVisibility(View.GONE)
                            }
                            else -> throw NoWhenBranchMatchedException()
                        }
                        // The error is read before the branch, so EmailEdit clears a shown error
                        // and EmailError sets one only when none is shown.
                        val emailError = fragment.binding.emailInputLayout.error
                        val emailState = state.email
                        when (emailState) {
                            is EmailEdit -> {
                                if (emailError != null) {
                                    fragment.binding.emailInputLayout.error = null
                                }
                                val email = emailState.email
                                val isEqual = fragment.binding.emailEditText.text.toString().equals(email)
                                // Text is rewritten only when it differs and is not empty, which
                                // keeps the cursor of a user who is typing. A state email of ""
                                // leaves whatever the field holds.
                                if (!isEqual && email.length > 0) {
                                    fragment.binding.emailEditText.setText(email)
                                }
                            }
                            is EmailError -> {
                                if (emailError == null) {
                                    fragment.binding.emailInputLayout.error = fragment.getString(2131952261)
                                }
                            }
                            // Only shows the layout; text and error stay as they are.
                            EmailVisible -> {
                                fragment.binding.emailInputLayout.setVisibility(View.VISIBLE)
                            }
                            else -> throw NoWhenBranchMatchedException()
                        }
                        val attachmentState = state.attachments
                        when (attachmentState) {
                            is FileAttachment -> {
                                // A chip is added only when none exists, so at most one attachment
                                // chip is shown. A new file name that arrives while a chip is
                                // present is not displayed until AttachmentCleared removes that
                                // chip.
                                if (fragment.binding.attachmentChips.getChildCount() == 0) {
                                    val fileName = attachmentState.fileName
                                    // An empty file name adds no chip and leaves the attach button
                                    // as it was.
                                    if (fileName.length > 0) {
                                        fragment.binding.attachButton.setVisibility(View.GONE)
                                        fragment.binding.attachmentChips.setVisibility(View.VISIBLE)
                                        val filterChip = FilterChip(fragment.requireContext())
                                        filterChip.setText(fileName)
                                        val context = fragment.requireContext()
                                        filterChip.setChipIcon(ContextUtils.getDrawableOrNull(context, 2131231062))
                                        // The close icon uses FeedbackClickListener mode 0, which
                                        // sets the view model's attachment state to null.
                                        filterChip.setOnCloseIconClickListener(FeedbackClickListener(fragment, 0))
                                        fragment.binding.attachmentChips.addView(filterChip)
                                    }
                                }
                            }
                            is AttachmentCleared -> {
                                // Removing the chips lets the next FileAttachment add a fresh one.
                                fragment.binding.attachmentChips.setVisibility(View.GONE)
                                fragment.binding.attachButton.setVisibility(View.VISIBLE)
                                fragment.binding.attachmentChips.removeAllViews()
                            }
                            is AttachmentHidden -> {
                                // Hides the button and the chips but keeps any chip, so a later
                                // FileAttachment adds none while that chip remains.
                                fragment.binding.attachButton.setVisibility(View.GONE)
                                fragment.binding.attachmentChips.setVisibility(View.GONE)
                            }
                            else -> throw NoWhenBranchMatchedException()
                        }
                        val descriptionError = fragment.binding.descriptionInputLayout.error
                        val description = state.description
                        when (description) {
                            is DescriptionEdit -> {
                                if (descriptionError != null) {
                                    fragment.binding.descriptionInputLayout.error = null
                                }
                                val text = description.description
                                val isEqual = fragment.binding.descriptionEditText.text.toString().equals(text)
                                // Same rule as the email field. After a rewrite, the cursor moves
                                // to the end: text "hello" puts the selection at 5.
                                if (!isEqual && text.length > 0) {
                                    fragment.binding.descriptionEditText.setText(text)
                                    val descriptionEditText = fragment.binding.descriptionEditText
                                    descriptionEditText.setSelection(descriptionEditText.length())
                                }
                            }
                            is DescriptionError -> {
                                if (descriptionError == null) {
                                    fragment.binding.descriptionInputLayout.error = fragment.getString(2131952469)
                                }
                            }
                            else -> throw NoWhenBranchMatchedException()
                        }
                        val detailsView = fragment.binding.feedbackTypeDetails
                        // The type details are shown only for CheckedState and hidden for
                        // UncheckedState.
                        val visibility = when (state.feedbackType) {
                            is UncheckedState -> View.GONE
                            is CheckedState -> View.VISIBLE
                            else -> throw NoWhenBranchMatchedException()
                        }
                        detailsView.setVisibility(visibility)
                    }
                    ProgressState.Loading -> {
                        // The dialog is built once, made non-cancelable so back does not dismiss
                        // it, and kept on the fragment so a later visible state can dismiss it.
                        if (fragment.progressDialog == null) {
                            val loadingContext = fragment.requireContext()
                            val progressDialog = ProgressDialog(loadingContext, 2132018074)
                            progressDialog.setMessage(progressDialog.getContext().getString(2131952286))
                            progressDialog.setCancelable(false)
                            fragment.progressDialog = progressDialog
                        }
                        val existingDialog = fragment.progressDialog
                        if (existingDialog != null && !existingDialog.isShowing) {
                            fragment.progressDialog?.show()
                        }
                    }
                    // Idle changes nothing, so an open dialog stays open until a visible state
                    // arrives.
                    ProgressState.Idle -> {}
                    is ErrorState -> {
                        val errorContext = fragment.requireContext()
                        var errorMessage = state.message
                        // An empty message falls back to a generic string resource.
                        if (errorMessage.length == 0) {
                            errorMessage = errorContext.getString(2131952868)
                        }
                        Toast.makeText(errorContext, errorMessage, Toast.LENGTH_LONG).show()
                        // Resetting the view model's error state to null consumes the error once
                        // its toast is shown.
                        fragment.viewModel.errorState.value = null
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}

/** The sections of the shown form, under the names the renderer reads them by. */
private val Visible.privacy: PrivacyConsentUiState get() = privacyConsentUiState
private val Visible.email: EmailFieldUiState get() = emailFieldUiState
private val Visible.attachments: AttachmentSectionUiState get() = attachmentSectionUiState
private val Visible.description: DescriptionFieldUiState get() = descriptionFieldUiState
private val Visible.feedbackType: FeedbackTypeUiState get() = feedbackTypeGroupUiState
private val Error.message: String get() = errorMessage

/** The privacy box of the bottom bar. */
private val StateViewBinding.checkbox: Any? get() = secondaryView
