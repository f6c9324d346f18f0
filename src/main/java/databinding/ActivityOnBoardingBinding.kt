package databinding

/** The views of the onboarding (layout activity_onboarding): [homepage.PagerBinding], whose pager is its viewPager. */
typealias ActivityOnBoardingBinding = homepage.PagerBinding
