package app.main.events

/** Goes back to the previous screen. */
data object NavigateBack : UiEvent
