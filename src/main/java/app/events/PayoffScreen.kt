package app.events

/**
 * Screen of the payoff of a mortgage.
 */
data object PayoffScreen : AdScreenEvent
