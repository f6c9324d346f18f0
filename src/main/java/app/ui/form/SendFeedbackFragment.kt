/*
 * Runs the feedback form screen by linking its views to SendFeedbackViewModel, which holds the
 * field values, error flags, sending state and privacy consent. The text fields, radio group,
 * consent checkbox and file picker pass each change to the view model. Three coroutines tied to
 * the view lifecycle collect the view model's flows back into the screen. submitFeedback checks
 * the stored values and sets the error flags before it sends, or it offers a retry dialog when the
 * device is offline.
 */
package app.ui.form

import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import android.text.TextWatcher
import app.events.FeedbackScreen
import app.lifecycle2.ResumeObserver
import app.licenses.ui.TermsAndPrivacyClickListener
import app.log.AppHelpers
import app.logging.AppLogger
import app.util5.DispatchHolder
import attachment.FeedbackAttachmentHandler
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import it.mivenia.android.core.databinding.SendFeedbackFragmentBinding
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.webview.presentation.WebViewSlidingActivity
import it.mivenia.android.widget.ImmoCheckBox
import kotlinx.coroutines.launch
import model.FeedbackTypeGroup
import navigation.startActivitySafely
import network.isOnline
import picker.PickerActivityContract
import picker.PickerArgument
import picker.SingleFileChooserResult
import energy.ToolbarScrollListener
import tracking.ScreenTracking
import validation.isValidEmail
import viewmodel.viewModel

internal class SendFeedbackFragment(
    private val feedbackArgs: DispatchHolder,
    private val attachmentHandler: FeedbackAttachmentHandler,
) : Fragment(R.layout.send_feedback_fragment), TermsAndPrivacyClickListener {
    /**
     * Created once per fragment on first use, then added to each new view lifecycle in
     * onViewCreated, so one observer serves every recreated view.
     */
    private val lifecycleObserver: ResumeObserver by lazy(ScreenTracking::feedbackScreen)

    internal val binding: SendFeedbackFragmentBinding by android.support.v4.media.session.a_2.L(
        this,
        { SendFeedbackFragmentBinding.bind(it.requireView()) },
        {},
    )

    /**
     * The factory lambda passes the fragment's two constructor dependencies into the view model.
     */
    internal val viewModel: SendFeedbackViewModel by viewModel {
        SendFeedbackViewModel(feedbackArgs, attachmentHandler)
    }

    /**
     * A field initializer registers the launcher early enough, because AndroidX requires result
     * launchers to be registered before the fragment starts. Only a single-file result with a
     * non-null URI updates the attachment.
     */
    internal val pickerLauncher = registerForActivityResult(PickerActivityContract()) { result ->
        when (result) {
            is SingleFileChooserResult -> {
                val uri = result.uri
                if (uri != null) viewModel.updateAttachment(result.fileName, uri.toString())
            }
            else -> {
                // Not interested in other operation
            }
        }
    }

    /**
     * Kept so onDestroyView can detach the same watcher objects that doAfterTextChanged returned.
     */
    private var emailWatcher: TextWatcher? = null
    private var descriptionWatcher: TextWatcher? = null

    /**
     * Held so the sending collector and onDestroyView can dismiss whichever dialog is showing.
     */
    internal var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val feedbackViewModel = viewModel
        // On any result other than SuccessResult, privacyConsent keeps its previous value, and
        // submitFeedback does not count a null consent as missing.
        feedbackViewModel.viewModelScope.launch {
            val result = feedbackViewModel.privacyConsentUseCase.execute()
            if (result is SuccessResult) {
                feedbackViewModel.privacyConsent.value = result.data as consent.FeedbackConsent?
            }
        }
    }

    override fun onDestroyView() {
        // Detaching the watchers stops the destroyed view's fields from calling into the view
        // model, and the dialog is closed along with the view.
        binding.messageInput.removeTextChangedListener(descriptionWatcher)
        binding.titleInput.removeTextChangedListener(emailWatcher)
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycle.addObserver(lifecycleObserver)

        // Because viewLifecycleOwner is passed, the menu provider is removed again when this view
        // is destroyed.
        activity?.addMenuProvider(FeedbackMenuProvider(this, 0), viewLifecycleOwner)

        val toolbar = binding.toolbar
        (requireActivity() as AppCompatActivity).setSupportActionBar(toolbar)

        val yMax =
            toolbar.resources.getDimension(
                com.github.mikephil.charting.R.dimen.abc_floating_window_z,
            )
        val scrollListener = ToolbarScrollListener(yMax, 1, toolbar)
        binding.scrollView.setOnScrollChangeListener(scrollListener)

        toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        // The four types are added in this order, and each checked change is forwarded to
        // updateFeedback.
        binding.radioGroup.addAllRadios(
            feedbackTypeGroup =
                arrayOf(
                    FeedbackTypeGroup.Other,
                    FeedbackTypeGroup.LoadingIssue,
                    FeedbackTypeGroup.InterestingProperty,
                    FeedbackTypeGroup.Malfunction,
                ),
        ).onRadioTextCheckedChangeListener = viewModel::updateFeedback

        binding.sendButton.setOnClickListener {
            submitFeedback()
        }

        (binding.stateView.primaryView as MaterialButton).run {
            text = getString(R.string.general_senddata)
            // Opens the picker for any MIME type, limited to local files, and its result arrives
            // in pickerLauncher's callback.
            setOnClickListener {
                pickerLauncher.launch(
                    PickerArgument.SingleFileChooser(
                        mimeType = "*/*",
                        title = getString(R.string.send_feedback_hit_message_add),
                        localOnly = true,
                    ),
                )
            }
        }

        (binding.stateView.secondaryView as ImmoCheckBox).setOnCheckedChangeListener { buttonView, isChecked ->
            viewModel.updateConsent(isChecked)
        }

        descriptionWatcher = binding.messageInput.doAfterTextChanged { insertedText ->
            viewModel.updateDescription(insertedText.toString())
        }

        emailWatcher = binding.titleInput.doAfterTextChanged { inputEmail ->
            viewModel.updateEmail(inputEmail.toString())
        }

        io.sentry.config.a_2.I(binding.stateView.secondaryView as ImmoCheckBox, this)

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isSending.collect { isSending ->
                if (isSending) {
                    // The dialog is indeterminate, has no title or message, and the user cannot
                    // cancel it.
                    progressDialog = ProgressDialog.show(requireContext(), null, null, true, false)
                } else {
                    progressDialog?.dismiss()
                    progressDialog = null
                }
            }
        }

        // The form as the view model has it, with the errors of its check; a sent form closes.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect(FeedbackStateCollector(this@SendFeedbackFragment, 1))
        }
        // A collect call does not return until its flow completes, so each flow gets its own
        // launch, which keeps one flow from delaying the next.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.routeFlow.collect(FeedbackStateCollector(this@SendFeedbackFragment, 0))
        }
    }

    /**
     * The privacy and terms callbacks both open the web view activity through startActivitySafely,
     * each with its own intent.
     */
    override fun openPrivacy() {
        startActivitySafely(WebViewSlidingActivity.createPrivacyIntent(requireContext()))
    }

    override fun openTerms() {
        startActivitySafely(WebViewSlidingActivity.createSecondaryIntent(requireContext()))
    }

    fun submitFeedback() {
        // Clearing Keyboard
        AppHelpers.hideSoftKeyboard(requireActivity())

        if (isOnline(requireContext())) {
            val feedbackViewModel = viewModel

            val email = feedbackViewModel.email.value
            // All three error flags are written before any of them is read, so every invalid field
            // is flagged in one pass. For example, an empty email and an empty description set
            // both flags at once.
            feedbackViewModel.emailError.value = email.isEmpty() || !isValidEmail(email)

            feedbackViewModel.descriptionError.value = feedbackViewModel.description.value.isEmpty()

            // Logged-in users do not have to accept the privacy consent here
            var consentMissing = false
            if (!feedbackViewModel.sessionManager.isLoggedIn) {
                val consent = feedbackViewModel.privacyConsent.value
                // A consent that is still null, as after a failed load in onCreate, leaves
                // consentMissing false and does not block sending.
                if (consent != null && !consent.accepted) {
                    consentMissing = true
                }
            }
            feedbackViewModel.privacyConsentError.value = consentMissing

            if (!feedbackViewModel.emailError.value &&
                !feedbackViewModel.descriptionError.value &&
                !feedbackViewModel.privacyConsentError.value
            ) {
                // isSending is set before the coroutine starts, so the collector in onViewCreated
                // can show the dialog before sendFeedback runs.
                feedbackViewModel.isSending.value = true
                feedbackViewModel.viewModelScope.launch {
                    feedbackViewModel.sendFeedback()
                }
            }
        } else {
            AppLogger.debug(TAG, "Connection not available now")

            // Tapping outside does not dismiss the dialog. Retry calls submitFeedback again, which
            // checks the connection once more and rechecks every field.
            MaterialAlertDialogBuilder(context!!)
                .setTitle(R.string.dialog_with_warning)
                .setMessage(R.string.warn_no_connection)
                .setPositiveButton(R.string.general_retry) { _, _ ->
                    submitFeedback()
                }
                .setNegativeButton(R.string.general_cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .setCancelable(false)
                .create()
                .show()
        }
    }

    companion object {
        private const val TAG = "SendFeedbackFragment"
    }
}
