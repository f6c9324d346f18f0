package app.main.events

/** A filter section of a type that opens nothing. */
data object EmptySection : UiEvent
