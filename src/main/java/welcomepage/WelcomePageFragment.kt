package welcomepage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import onboarding.OnboardingViewModel
import com.google.android.material.button.MaterialButton
import it.mivenia.android.R

/**
 * The onboarding's welcome page: its next button follows the onboarding's navigation flag
 * (StateCollector kind 14).
 */
class WelcomePageFragment : Fragment() {

    lateinit var binding: Binding
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val nextButton = MaterialButton(inflater.context).apply { setText(R.string.common_next) }
        val root = FrameLayout(inflater.context).apply { addView(nextButton) }
        binding = Binding(root, nextButton)
        // The onboarding's view model is the activity's own (OnBoardingActivity builds it).
        nextButton.setOnClickListener { onboardingViewModel.goToNextPage() }
        return root
    }

    private val onboardingViewModel by activityViewModels<OnboardingViewModel>()

    /** The page's views: its [nextButton]. */
    class Binding(val root: FrameLayout, val nextButton: MaterialButton)
}
