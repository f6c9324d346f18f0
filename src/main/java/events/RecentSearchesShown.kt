package events

import app.main.events.UiEvent

/** The locality screen goes back to the recent searches it was opened from. */
data object RecentSearchesShown : UiEvent
