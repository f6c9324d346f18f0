package finalpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import it.mivenia.android.onboarding.presentation.OnBoardingActivity
import kotlinx.coroutines.launch
import com.google.android.material.button.MaterialButton
import it.mivenia.android.R

/**
 * The onboarding's last page: its next button and the skip button of its bottom bar follow the
 * onboarding's navigation flag (StateCollector kind 15).
 */
class FinalPageFragment : Fragment() {

    lateinit var binding: Binding
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val nextButton = MaterialButton(context).apply { setText(R.string.common_next) }
        val skipButton = MaterialButton(context).apply { setText(R.string.onboarding_skip) }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(nextButton)
            addView(skipButton)
        }
        binding = Binding(root, nextButton, BottomBar(skipButton))
        // Both end the onboarding and open the main screen.
        nextButton.setOnClickListener { closeOnBoarding() }
        skipButton.setOnClickListener { closeOnBoarding() }
        return root
    }

    private fun closeOnBoarding() {
        val activity = requireActivity() as OnBoardingActivity
        activity.lifecycleScope.launch { activity.closeOnBoarding() }
    }

    /** The page's views: its [nextButton] and its [bottomBar]. */
    class Binding(val root: LinearLayout, val nextButton: MaterialButton, val bottomBar: BottomBar)

    /** The bar at the bottom of the page, with its [skipButton]. */
    class BottomBar(val skipButton: MaterialButton)
}
