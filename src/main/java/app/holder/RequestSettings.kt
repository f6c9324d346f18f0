package app.holder

/**
 * Gives the session that the next request is sent with.
 */
interface RequestSettings {

    /**
     * The current session cookie, or null when signed out.
     */
    fun current(): String?
}
