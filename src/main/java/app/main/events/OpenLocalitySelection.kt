package app.main.events

/** Opens the choice of a locality, to start a new search. */
data object OpenLocalitySelection : UiEvent
