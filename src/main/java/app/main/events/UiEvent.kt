package app.main.events

/**
 * A one-shot event that a view model sends to its screen: a screen to open, a dialog to show or a
 * result to hand back.
 */
interface UiEvent
