package onboarding

/** What the onboarding's pages are told: [ui.onboarding.OnboardingUiState]. */
typealias OnBoardingEvent = ui.onboarding.OnboardingUiState

/** The onboarding's pages and progress: [ui.onboarding.OnboardingUiState.Content]. */
typealias OnBoardingUpdate = ui.onboarding.OnboardingUiState.Content
