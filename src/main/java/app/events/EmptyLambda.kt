package app.events

/**
 * The profile menu screen, tracked as "Menu".
 */
data object EmptyLambda : AdScreenEvent
