package app.dispatch2

import ui.onboarding.OnboardingViewModel

/**
 * An onboarding step whose button moves the shared onboarding to its next page.
 */
interface OnboardingStepFragment {
    val viewModel: OnboardingViewModel
}
