package onboarding2

/** A step of a pager of steps. */
typealias OnBoardingPageItem = auth.error.RegistrationStep
