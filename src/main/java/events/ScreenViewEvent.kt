package events

import app.item.DeeplinkEvent

/** A screen was shown to the user (the onboarding tells its view model so). */
data object ScreenViewEvent : DeeplinkEvent
