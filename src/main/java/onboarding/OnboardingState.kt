package onboarding

/** The state of the onboarding: the country that the user's content is for. */
data class OnboardingState(val country: String?)
