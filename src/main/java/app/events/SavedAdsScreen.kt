package app.events

/**
 * Screen of the saved ads.
 */
data object SavedAdsScreen : AdScreenEvent
