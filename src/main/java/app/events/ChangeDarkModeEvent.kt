package app.events

import app.item.DeeplinkEvent

/**
 * The picker of the dark mode was opened to change it.
 */
data object ChangeDarkModeEvent : DeeplinkEvent
