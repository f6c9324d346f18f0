package app.events

/**
 * Screen of the list of the user's property valuations.
 */
data object ValuationsScreen : AdScreenEvent
