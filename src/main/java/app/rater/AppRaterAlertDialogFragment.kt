/*
 * Shows the app-rating prompt as a dialog and turns each button tap into an analytics event plus a
 * change to the view model's state. For no-thanks, later and close, onClick raises that action's
 * flag, calls onDialogAction while the flag is still true, and then clears it. The rate button
 * calls appRater.onRateClicked first and toggles its flag without calling onDialogAction.
 * onViewCreated collects the state flow for as long as the view exists. updateUi dismisses the
 * dialog only when the no-thanks, later or close flag is set, never for the rate flag.
 */
package app.rater

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.events.RaterEvents
import it.mivenia.android.core.databinding.AppRaterAlertDialogBinding
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import picker.AppActivityContract
import user.tracking.AnalyticsManager

class AppRaterAlertDialogFragment : DialogFragment(), View.OnClickListener {

    /**
     * Built from requireView, so it can only be read once onCreateView has returned a view;
     * requireView throws IllegalStateException before that.
     */
    private val binding by android.support.v4.media.session.a_2.L<AppRaterAlertDialogBinding>(this, { AppRaterAlertDialogBinding.bind(it.requireView()) }, {})
    /**
     * Scoped to this fragment and created through the factory from ReportViewModel.factory(this).
     */
    internal val viewModel: ReportViewModel by viewModels(
        factoryProducer = { ReportViewModel.factory(this) },
    )
    /**
     * Registered as a property initializer, so it happens while the fragment is constructed, as
     * registerForActivityResult requires; any result it receives dismisses the dialog.
     */
    private val resultLauncher = registerForActivityResult(AppActivityContract(16)) {
            dismiss()
        }

    override fun onClick(v: View?) {
        val analyticsManager = AnalyticsManager

        // Each action raises its flag, lets the view model handle it, then clears the flag again
        when (v?.id) {
            R.id.app_rater_dialog_no_thanks_button -> {
                analyticsManager.track(RaterEvents.NO_THANKS)
                viewModel.state.update { it.copy(isNoThanksClicked = true) }
                viewModel.onDialogAction()
                viewModel.state.update { it.copy(isNoThanksClicked = false) }
            }
            R.id.app_rater_dialog_later_button -> {
                analyticsManager.track(RaterEvents.LATER)
                viewModel.state.update { it.copy(isLaterClicked = true) }
                viewModel.onDialogAction()
                viewModel.state.update { it.copy(isLaterClicked = false) }
            }
            // Unlike the other buttons, rate notifies appRater before the flag is raised and skips
            // onDialogAction, so updateUi never dismisses the dialog for this action.
            R.id.app_rater_dialog_rate_button -> {
                analyticsManager.track(RaterEvents.RATE)
                viewModel.appRater.onRateClicked()
                viewModel.state.update { it.copy(isRateClicked = true) }
                viewModel.state.update { it.copy(isRateClicked = false) }
            }
            R.id.app_rater_dialog_close_button -> {
                analyticsManager.track(RaterEvents.CLOSE)
                viewModel.state.update { it.copy(isCloseClicked = true) }
                viewModel.onDialogAction()
                viewModel.state.update { it.copy(isCloseClicked = false) }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Changes the window before inflation: the decor background becomes fully transparent, so
        // only the inflated layout is drawn, and outside taps no longer cancel the dialog.
        dialog?.let {
            it.window?.decorView?.background?.alpha = 0
            it.setCanceledOnTouchOutside(false)
        }

        return inflater.inflate(R.layout.app_rater_alert_dialog, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.noThanksButton.setOnClickListener(this)
        binding.laterButton.setOnClickListener(this)
        binding.rateButton.setOnClickListener(this)
        binding.closeButton.setOnClickListener(this)

        // Tied to the view's lifecycle, so collection stops when the view is destroyed and a
        // recreated view starts a new collector.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { state -> updateUi(state) }
        }
    }

    fun updateUi(state: ReportViewModel.State) {
        if (state.isNoThanksClicked || state.isLaterClicked || state.isCloseClicked) {
            dismiss()
        }
    }
}
