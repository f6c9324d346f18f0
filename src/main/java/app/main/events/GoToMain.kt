package app.main.events

/** Opens the main screen on its account section, where the user signs in. */
data object GoToMain : UiEvent
