package app.events

/**
 * Screen of an agency's detail; every instance is tracked as the same screen.
 */
class UnknownScreen : AdScreenEvent
