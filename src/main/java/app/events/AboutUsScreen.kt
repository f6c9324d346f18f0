package app.events

/**
 * Screen about the company ("Chi siamo").
 */
data object AboutUsScreen : AdScreenEvent
