package app.events

/**
 * Screen of the ads the user published.
 */
data object PublishedAdsScreen : AdScreenEvent
