package analytics

import app.item.DeeplinkEvent

/**
 * The user opened the support row of the profile menu, which goes through the login when no user
 * is signed in.
 */
data object LoginEvent : DeeplinkEvent
