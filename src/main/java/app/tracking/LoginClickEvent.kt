package app.tracking

import app.item.DeeplinkEvent
import loginsource.LoginSource

/**
 * Tracked when a sign-in button of the login screen is clicked; [source] is where the login was
 * opened from.
 */
data class LoginClickEvent(val source: LoginSource) : DeeplinkEvent
