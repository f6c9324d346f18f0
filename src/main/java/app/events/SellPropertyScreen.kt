package app.events

/**
 * Screen that offers to sell a property.
 */
data object SellPropertyScreen : AdScreenEvent
