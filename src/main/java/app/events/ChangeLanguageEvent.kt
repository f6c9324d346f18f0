package app.events

import app.item.DeeplinkEvent

/**
 * The picker of the language was opened to change it.
 */
data object ChangeLanguageEvent : DeeplinkEvent
