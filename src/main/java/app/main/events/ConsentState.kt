package app.main.events

/**
 * Route taken when a guest opens a messaging deeplink that is not a web address and no prompt is
 * due.
 */
object ConsentState : UiEvent
