/*
 * Runs a form screen with three text fields, an error-type picker, a consent checkbox and a send
 * button. Each text field gets a watcher that writes into the view model. While the view is at
 * least STARTED, parallel child coroutines collect the view model's flows. Sending checks
 * connectivity first: offline it emits an error event, online it starts the send in the view
 * model's scope. A progress dialog the user cannot cancel is created with the view and taken down
 * whenever the fragment stops.
 */
package adreport

import obnevan.ClickHandler2
import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.dispatch3.MultiCaseFunction
import app.drawing.MultiLambda
import app.licenses.ui.NavigationCallbacks
import app.logging.AppLogger
import app.main.events.OpenPrivacyResult
import app.main.events.OpenTermsResult
import app.ui.handlers.ClickDispatcher
import app.utils2.AppUtils
import checkbox.FieldCheckedListener
import com.google.android.material.button.MaterialButton
import homepage.FragmentReportErrorsBinding
import it.mivenia.android.widget.FormTextInputLayout
import it.mivenia.android.widget.ImmoCheckBox
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import energy.ToolbarScrollListener
import keyboard.KeyboardUtils
import screens.ClosableScreen

/**
 * The constructor argument is the layout that the Fragment base class inflates as this fragment's
 * view.
 */
class ReportErrorsFragment : Fragment(2131558710), NavigationCallbacks, ClosableScreen {
    /**
     * Created in onViewCreated, so reading it earlier, for example through dismissProgressDialog,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var progressBar: ProgressDialog
    /**
     * Kept so that onDestroyView removes the same watcher instances that onViewCreated added; null
     * while no view exists.
     */
    private var nameWatcher: FieldTextWatcher? = null
    private var emailWatcher: FieldTextWatcher? = null
    private var messageWatcher: FieldTextWatcher? = null

    /**
     * The delegate gets a kind-1 binder, which builds the binding from the fragment's view, and
     * the shared kind-0 binder, which only type-checks the binding it is given.
     */
    val binding: FragmentReportErrorsBinding by android.support.v4.media.session.a_2.L(
        this,
        ReportErrorsViewBinder(1),
        ReportErrorsViewBinder.ignorer
    )

    /**
     * Scoped to this fragment. The factory is built only when the view model is first requested,
     * by invoking the MultiCaseFunction and casting its result.
     */
    internal val viewModel: AdReportErrorViewModel by viewModels(
        factoryProducer = { MultiCaseFunction(10, this, MultiLambda(this, 16))() as androidx.lifecycle.ViewModelProvider.Factory }
    )

    override fun openTerms() {
        viewModel.handleEvent(OpenTermsResult)
    }

    override fun openPrivacy() {
        viewModel.handleEvent(OpenPrivacyResult)
    }

    /** The toolbar's back arrow closes the keyboard before the screen goes. */
    override fun beforeClose() {
        KeyboardUtils.hideKeyboard(requireActivity())
    }

    fun dismissProgressDialog() {
        if (progressBar.isShowing) {
            progressBar.cancel()
        }
    }

    // Collects a field's error flow into its input layout.
    suspend fun observeFieldError(
        flow: SharedFlow<Any>,
        fieldInputLayout: FormTextInputLayout,
        fieldId: Int
    ) {
        // A SharedFlow never completes, so this suspends until the calling coroutine is cancelled,
        // for example when the view drops below STARTED.
        flow.collect(FieldErrorCollector(fieldInputLayout, this, fieldId))
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView() so the binding's views are reached while the view
        // still exists. Nulling the fields drops the watchers, which hold this fragment, until the
        // next onViewCreated.
        binding.titleInput.removeTextChangedListener(nameWatcher)
        binding.contactInput.removeTextChangedListener(emailWatcher)
        binding.messageInput.removeTextChangedListener(messageWatcher)
        nameWatcher = null
        emailWatcher = null
        messageWatcher = null
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()
        // The user cannot cancel the dialog, so stopping is where an open dialog gets taken down.
        dismissProgressDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val dimension = resources.getDimension(2131166507)
        // Title, colours, navigation and the scroll listener are set up only when the host is an
        // AppCompatActivity, since setSupportActionBar needs one. Otherwise the toolbar keeps its
        // layout defaults.
        if (requireActivity() is AppCompatActivity) {
            val activity = requireActivity() as AppCompatActivity
            binding.toolbar.setTitle(this.getString(2131952812))
            binding.toolbar.setTitleTextColor(app.support.AppUtils.getThemeAttrOutline(activity))
            activity.setSupportActionBar(binding.toolbar)
            binding.toolbar.setNavigationIcon(2131231069)
            binding.toolbar.setNavigationIconTint(app.support.AppUtils.getThemeAttrOnPrimary(activity))
            binding.toolbar.setNavigationOnClickListener(ClickHandler2(17, this, activity))
            val toolbar = binding.toolbar
            binding.scrollView.setOnScrollChangeListener(ToolbarScrollListener(dimension, 1, toolbar))
        }
        val ra2 = requireActivity()
        progressBar = ProgressDialog(ra2, 2132018074)
        // Back presses and outside taps do not dismiss it; only dismissProgressDialog takes it
        // down.
        progressBar.setCancelable(false)
        val consentCheckBox = binding.stateView.secondaryView as ImmoCheckBox
        io.sentry.config.a_2.I(consentCheckBox, this)
        binding.errorTypePicker.onCheckedChangeListener = RadioCheckedDispatcher(this, 1)
        val titleInput = binding.titleInput
        // Kind 2 sends the title field's text to the view model's name state.
        val nameWatcherObj = FieldTextWatcher(this, 2)
        titleInput.addTextChangedListener(nameWatcherObj)
        nameWatcher = nameWatcherObj
        val contactInput = binding.contactInput
        // Kind 0: the contact field feeds the email state.
        val emailWatcherObj = FieldTextWatcher(this, 0)
        contactInput.addTextChangedListener(emailWatcherObj)
        emailWatcher = emailWatcherObj
        val messageInput = binding.messageInput
        // Kind 1: the message field feeds the description state.
        val messageWatcherObj = FieldTextWatcher(this, 1)
        messageInput.addTextChangedListener(messageWatcherObj)
        messageWatcher = messageWatcherObj
        (binding.stateView.secondaryView as ImmoCheckBox).setOnCheckedChangeListener(FieldCheckedListener(this, 3))
        (binding.stateView.primaryView as MaterialButton).setOnClickListener(ClickDispatcher(this, 10))

        val owner = viewLifecycleOwner
        // viewLifecycleOwner ties the collectors to the view rather than the fragment, so they end
        // when the view is destroyed. repeatOnLifecycle launches all ten collectors each time the
        // view reaches STARTED and cancels them on stop.
        owner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                val fragment = this@ReportErrorsFragment
                launch { ObserveSharedStateLambda(fragment) }
                launch { ObserveEventsLambda(fragment) }
                launch { ObserveErrorTypesLambda(fragment) }
                launch { ObserveConsentLambda(fragment) }
                launch { ObserveSubmitStateLambda(fragment) }
                launch { ObserveLoadingLambda(fragment) }
                launch { ObserveInputErrorLambda(fragment) }
                launch { ObserveInputErrorTwoLambda(fragment) }
                launch { ObserveInputErrorThreeLambda(fragment) }
                launch {
                    viewModel.consentFieldState.collect(ReportFlowCollector(fragment, 6))
                }
            }
        }
    }

    /**
     * Offline, it logs under the view model's tag and emits DefaultKeys on errorEvents without
     * sending. Online, it starts the send in viewModelScope, so the send outlives this view and is
     * cancelled only when the view model is cleared.
     */
    fun submitReportIfOnline() {
        val ctx = requireContext()
        val online = AppUtils.isOnline(ctx)
        if (!online) {
            val viewModel = viewModel
            AppLogger.log("AdReportErrorViewModel", "NetworkNotAvailableError", null)
            // tryEmit does not suspend; if the flow cannot take the event, it returns false, and
            // that result is not checked here.
            viewModel.errorEvents.tryEmit(DefaultKeys)
            return
        }
        val vm = viewModel
        vm.viewModelScope.launch {
            SendReportLambda(vm).run()
        }
    }

    /** The form's send button (ClickDispatcher kind 10): the report goes when the device is online. */
    fun close() = submitReportIfOnline()
}
