package analytics

/** What the logout clears of the signed-in user's state, besides the stored data. */
interface AnalyticsTracker {

    /** Forgets the state of the user who logged out. */
    fun reset()
}
