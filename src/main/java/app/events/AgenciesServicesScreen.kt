package app.events

/**
 * Screen of the services offered to agencies.
 */
data object AgenciesServicesScreen : AdScreenEvent
