package page

/** The onboarding page where the user picks the language. */
typealias LanguagePage = pages.LanguagePage
