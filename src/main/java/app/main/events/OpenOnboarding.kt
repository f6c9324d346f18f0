package app.main.events

/** Opens the onboarding. */
data object OpenOnboarding : UiEvent
