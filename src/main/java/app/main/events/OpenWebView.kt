package app.main.events

/** Opens the web page where the user can sell a property. */
data object OpenWebView : UiEvent
