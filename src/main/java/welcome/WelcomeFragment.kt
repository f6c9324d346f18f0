package welcome

import ui.onboarding.OnboardingViewModel

/**
 * The onboarding's welcome step, from which the user can leave the onboarding at once.
 */
interface WelcomeFragment {
    val viewModel: OnboardingViewModel
}
