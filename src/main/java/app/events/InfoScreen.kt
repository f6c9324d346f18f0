package app.events

/**
 * Screen that picks the theme mode (light, dark or the system's).
 */
data object InfoScreen : AdScreenEvent
