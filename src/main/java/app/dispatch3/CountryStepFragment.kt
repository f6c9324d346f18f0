/*
 * Runs the country step of onboarding. A selector shows the country from the fragment-scoped
 * CountryViewModel, and picker results go to the activity-scoped OnboardingViewModel. While the
 * view is resumed, two collectors run side by side: one mirrors the country into the selector, and
 * the other launches the picker on a SelectCountry event. A button click moves to the next page,
 * and a selector click opens the picker.
 */
package app.dispatch3

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.helpers2.launchFrom
import by.kirich1409.viewbindingdelegate.viewBinding
import it.mivenia.android.core.R
import it.mivenia.android.core.databinding.OnBoardingStepCountryBinding
import app.helpers2.CommonUtils
import kotlinx.coroutines.launch
import picker.AppActivityContract
import picker.PickerResultInput
import ui.onboarding.OnboardingViewModel

class CountryStepFragment :
    Fragment(R.layout.on_boarding_step_country) {

    private val binding by viewBinding(OnBoardingStepCountryBinding::bind)
    /**
     * Scoped to the host activity, so the selection and page state are shared beyond this
     * fragment's own lifetime.
     */
    internal val countryViewModel by activityViewModels<OnboardingViewModel>()
    internal val onboardingViewModel by viewModels<CountryViewModel> {
        CountryViewModel.factory(this)
    }

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * fragment is started; a null result is ignored and leaves the selection unchanged.
     */
    private val countryPicker = registerForActivityResult(
        AppActivityContract(0),
    ) { country ->
        country?.let(countryViewModel::selectCountry)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled whenever the view drops below RESUMED and restarts on each
            // return.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    onboardingViewModel.uiState.collect {
                        binding.countrySelector.setCountry(it.country)
                    }
                }
                launch {
                    countryViewModel.uiState.collect {
                        when (it) {
                            is UiEvent.SelectCountry -> countryPicker.launch(
                                it.country.toInput(),
                            )

                            else -> Unit
                        }
                    }
                }
            }
        }
        binding.button.setOnClickListener {
            countryViewModel.goToNextPage()
        }

        binding.countrySelector.setOnClickListener {
            val intent = CommonUtils.createCountryPickerIntent(requireContext())
            countryPicker.launchFrom(PickerResultInput(intent), requireActivity())
        }
    }

    companion object
}
