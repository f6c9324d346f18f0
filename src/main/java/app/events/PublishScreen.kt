package app.events

/**
 * Screen that publishes an ad.
 */
data object PublishScreen : AdScreenEvent
