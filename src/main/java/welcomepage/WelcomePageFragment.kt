package welcomepage

import ad.detail.action.StateCollector
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.dispatch2.DispatchingInvoker
import app.dispatch2.OnboardingStepFragment
import com.google.android.material.button.MaterialButton
import it.mivenia.android.R
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import onboarding.toEvent
import ui.onboarding.OnboardingViewModel
import welcome.WelcomeFragment

/**
 * A page of the onboarding's tour: its title and text (given by [of]), its next button, which
 * follows the onboarding's navigation flag (StateCollector kind 14) and moves to the next page
 * (DispatchingInvoker kind 0), and its skip button, which ends the onboarding at once
 * (DispatchingInvoker kind 8).
 */
class WelcomePageFragment : Fragment(), WelcomeFragment, OnboardingStepFragment {

    lateinit var binding: Binding
        private set

    /** The onboarding's view model: the activity's own (OnBoardingActivity builds it). */
    override val viewModel: OnboardingViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val args = requireArguments()
        val title = TextView(context).apply { setText(args.getInt(ARG_TITLE)) }
        val text = TextView(context).apply { setText(args.getInt(ARG_TEXT)) }
        val nextButton = MaterialButton(context).apply { setText(R.string.common_next) }
        val skipButton = MaterialButton(context).apply { setText(R.string.onboarding_skip) }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            addView(text)
            addView(nextButton)
            addView(skipButton)
        }
        binding = Binding(root, title, text, nextButton, skipButton)
        nextButton.setOnClickListener { DispatchingInvoker(this, 0)() }
        skipButton.setOnClickListener { DispatchingInvoker(this, 8)() }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.uiState.map { it.toEvent() }.collect(StateCollector(this@WelcomePageFragment, 14))
            }
        }
    }

    /** The page's views: its [title], its [text] and its [nextButton] and [skipButton]. */
    class Binding(
        val root: LinearLayout,
        val title: TextView,
        val text: TextView,
        val nextButton: MaterialButton,
        val skipButton: MaterialButton,
    )

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_TEXT = "text"

        /** The page that shows the [title] and the [text]. */
        fun of(@StringRes title: Int, @StringRes text: Int): WelcomePageFragment =
            WelcomePageFragment().apply { arguments = bundleOf(ARG_TITLE to title, ARG_TEXT to text) }
    }
}
