package app.main.events

/**
 * Route taken when a guest opens a messaging deeplink on the app's first start.
 */
object DefaultKeys : UiEvent
