package page

/** The onboarding page where the user picks the country. */
typealias CountryPage = pages.CountryPage
