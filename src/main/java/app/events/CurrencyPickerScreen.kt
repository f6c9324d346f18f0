package app.events

/**
 * Screen that picks the currency.
 */
data object CurrencyPickerScreen : AdScreenEvent
