package app.events

/**
 * Screen that picks the country.
 */
data object CountryPickerScreen : AdScreenEvent
