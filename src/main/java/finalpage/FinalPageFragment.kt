package finalpage

import ad.detail.action.StateCollector
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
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
 * The onboarding's last page: its title and text, its next button, which ends the onboarding as
 * the last page's next does (DispatchingInvoker kind 0), and the skip button of its bottom bar,
 * which ends it at once (DispatchingInvoker kind 8); both follow the onboarding's navigation flag
 * (StateCollector kind 15).
 */
class FinalPageFragment : Fragment(), WelcomeFragment, OnboardingStepFragment {

    lateinit var binding: Binding
        private set

    /** The onboarding's view model: the activity's own (OnBoardingActivity builds it). */
    override val viewModel: OnboardingViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val title = TextView(context).apply { setText(R.string.onboarding_final_title) }
        val text = TextView(context).apply { setText(R.string.onboarding_final_text) }
        val nextButton = MaterialButton(context).apply { setText(R.string.common_next) }
        val skipButton = MaterialButton(context).apply { setText(R.string.onboarding_skip) }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            addView(text)
            addView(nextButton)
            addView(skipButton)
        }
        binding = Binding(root, title, text, nextButton, BottomBar(skipButton))
        nextButton.setOnClickListener { DispatchingInvoker(this, 0)() }
        skipButton.setOnClickListener { DispatchingInvoker(this, 8)() }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.uiState.map { it.toEvent() }.collect(StateCollector(this@FinalPageFragment, 15))
            }
        }
    }

    /** The page's views: its [title], its [text], its [nextButton] and its [bottomBar]. */
    class Binding(
        val root: LinearLayout,
        val title: TextView,
        val text: TextView,
        val nextButton: MaterialButton,
        val bottomBar: BottomBar,
    )

    /** The bar at the bottom of the page, with its [skipButton]. */
    class BottomBar(val skipButton: MaterialButton)
}
