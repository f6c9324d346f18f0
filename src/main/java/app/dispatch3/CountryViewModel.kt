package app.dispatch3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import app.common.util.CountryCodes
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import onboarding.OnboardingState
import viewmodel.ViewModelResolver

/**
 * State of the onboarding's country step: the country that the selector shows, the one chosen
 * so far.
 */
class CountryViewModel : ViewModel() {

    val uiState: StateFlow<OnBoardingCountryUiState> =
        MutableStateFlow(OnBoardingCountryUiState(CountryCodes.getSelectedCountry().orEmpty())).asStateFlow()

    /** Where the chosen country is read from. */
    val countrySource: CountrySource = CountrySource

    /** The onboarding's state: the country chosen so far. */
    val state: MutableStateFlow<OnboardingState> = MutableStateFlow(OnboardingState(countrySource.current()))

    companion object {
        fun factory(owner: SavedStateRegistryOwner): ViewModelProvider.Factory =
            ViewModelResolver.resolve(owner, null) { CountryViewModel() }
    }
}
