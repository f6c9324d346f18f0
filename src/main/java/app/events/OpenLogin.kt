package app.events

import user.tracking.EntryPoint

/**
 * The screen must open the login before it can go on; [source] is where the login starts from.
 */
data class OpenLogin(val source: EntryPoint?)
