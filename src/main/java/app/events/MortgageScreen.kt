package app.events

/**
 * Screen of the mortgage.
 */
data object MortgageScreen : AdScreenEvent
