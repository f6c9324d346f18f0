package ui.onboarding

/** Tells the steps of the onboarding and registration pagers apart, as their lists change. */
typealias OnBoardingPageList = app.registration.ItemComparator
