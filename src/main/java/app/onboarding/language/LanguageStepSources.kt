package app.onboarding.language

import core.Languages
import ui.onboarding.OnboardingViewModel

/**
 * Where the onboarding keeps the user's country: the country of the app's locale for the language
 * shown, as the view model's locale manager gives it (the country mapped to the language, else the
 * market's own).
 */
internal val OnboardingViewModel.countryRepository: OnboardingCountryRepository
    get() = OnboardingCountryRepository(this)

/** The country that the language step keeps, read through [viewModel]'s locale manager. */
internal class OnboardingCountryRepository(private val viewModel: OnboardingViewModel) {

    fun getCountryCode(): String = viewModel.localeManager.localeFor(Languages.current())
}
