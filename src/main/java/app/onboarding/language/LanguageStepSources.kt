package app.onboarding.language

import app.common.util.LocaleHelper
import ui.onboarding.OnboardingViewModel

/** Where the onboarding keeps the user's country: the app's locale settings. */
internal val OnboardingViewModel.countryRepository: LocaleHelper
    get() = LocaleHelper
