package app.search.navigation

import app.main.events.UiEvent

/** Shows the dialog that saves the search of the results, for a user already logged in. */
data object ShowSaveSearch : UiEvent
