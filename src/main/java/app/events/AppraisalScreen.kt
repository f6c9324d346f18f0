package app.events

/**
 * Screen of a property valuation.
 */
data object AppraisalScreen : AdScreenEvent
