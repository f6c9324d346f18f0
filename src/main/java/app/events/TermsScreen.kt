package app.events

/**
 * Screen of the terms and the privacy policy.
 */
data object TermsScreen : AdScreenEvent
