package pages

import page.CarouselPage

/** The onboarding page where the user picks the language. */
data object LanguagePage : CarouselPage

/** The onboarding page where the user picks the region. */
data object RegionPage : CarouselPage

/** The onboarding page where the user picks the country. */
data object CountryPage : CarouselPage

/** The onboarding page that shows the app's highlights. */
data object HighlightPage : CarouselPage

/** The onboarding page that gives an overview of the app. */
data object OverviewPage : CarouselPage

/** The onboarding page that presents the current promotion. */
data object PromotionPage : CarouselPage

/** The last onboarding page, from which the app starts. */
data object FinalPage : CarouselPage
