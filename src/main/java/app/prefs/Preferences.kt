package app.prefs

/**
 * The user's messaging state that the main screen keeps up to date after a login.
 */
interface Preferences {

    /**
     * Reloads the state; [refresh] asks for it from the server and [notify] tells the screens
     * that show it.
     */
    fun update(refresh: Boolean, notify: Boolean)
}
