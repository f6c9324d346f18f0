package app.prefs

import analytics.AnalyticsTracker

/**
 * The user's messaging state that the main screen keeps up to date after a login, and that the
 * logout resets.
 */
interface Preferences : AnalyticsTracker {

    /**
     * Reloads the state; [refresh] asks for it from the server and [notify] tells the screens
     * that show it.
     */
    fun update(refresh: Boolean, notify: Boolean)

    /** The same as [update], as the main screen turns its sync on ([refresh] and [notify]) and off. */
    fun setEnabled(refresh: Boolean, notify: Boolean) = update(refresh, notify)
}
