/*
 * Drives the onboarding language step. While the view is resumed, it shows the language from a
 * fragment-scoped view model along with its flag, and it mirrors the shared onboarding state onto
 * the next button. Click listeners send the next button to the shared flow and the language view
 * to an external picker. The picker's result goes back into the fragment-scoped view model, which
 * then emits the new language to the same collector. The shared view model is scoped to the
 * activity, so the other onboarding steps see the same state.
 */
package app.onboarding.language

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import it.mivenia.android.core.databinding.OnBoardingStepLanguageBinding
import kotlinx.coroutines.launch
import ui.onboarding.OnboardingViewModel
import picker.AppActivityContract
import picker.PickerResultOutput
import app.common.util.CountryCodes

class LanguageStepFragment : Fragment(R.layout.fragment_language_step) {

    private val binding by viewBinding(OnBoardingStepLanguageBinding::bind)
    /**
     * Scoped to the activity, so every onboarding step shares this instance and its button state.
     */
    internal val viewModel by activityViewModels<OnboardingViewModel>()
    /**
     * Scoped to this fragment and built by a factory that receives the fragment itself.
     */
    internal val languageViewModel by viewModels<LanguageViewModel>(
        factoryProducer = { LanguageViewModel.provideFactory(this) }
    )

    /**
     * Registered as a property initializer, which runs before the fragment starts, as the Activity
     * Result API requires. A null result leaves the language unchanged, and otherwise the chosen
     * element's id, which may be null, is forwarded.
     */
    internal val activityLauncher = registerForActivityResult(AppActivityContract(0)) { result ->
        result?.let { data ->
            languageViewModel.onLanguageSelected((data as PickerResultOutput).element?.id)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {


        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors run only while the view is resumed and restart on each resume. They
            // sit in separate launches because each collect suspends indefinitely.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    // Each emission also resets the next button's label and looks up the flag for
                    // the new language.
                    languageViewModel.uiState.collect { state ->
                        binding.btnFrLanguageNext.text =
                            view.context?.getString(R.string.common_next)
                        binding.lsvLanguageStep.selectedLang = state.language
                        binding.lsvLanguageStep.selectedIconResId =
                            CountryCodes.getFlagResourceByBrowserLanguage(state.language)
                    }
                }

                launch {
                    // The button is enabled exactly when enableButtons is true.
                    viewModel.uiState.collect { state ->
                        if (state.enableButtons) {
                            binding.btnFrLanguageNext.isEnabled = true
                        } else {
                            binding.btnFrLanguageNext.isEnabled = false
                        }
                    }
                }
            }
        }

        // Step 0 advances the flow, and step 1 opens the language picker.
        binding.btnFrLanguageNext.setOnClickListener(OnBoardingClickListener(this, 0))
        binding.lsvLanguageStep.setOnClickListener(OnBoardingClickListener(this, 1))

        // Passes the repository's current country code to CountryCodes once per view creation.
        CountryCodes.applyCountryCode(viewModel.countryRepository.getCountryCode())
    }

}
