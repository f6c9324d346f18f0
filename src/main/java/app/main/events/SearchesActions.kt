package app.main.events

/** The main action of the empty list of saved searches: a new search. */
data object SearchesPrimaryAction : UiEvent

/** The second action of the empty list of saved searches: the login. */
data object SearchesSecondaryAction : UiEvent

/** Loads the list of messaging threads again. */
data object ThreadsAction : UiEvent
