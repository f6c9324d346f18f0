package app.main.events

/** Closes the screen with RESULT_OK, so the screen that opened it knows the flow completed. */
data object FinishWithResultEvent : UiEvent
