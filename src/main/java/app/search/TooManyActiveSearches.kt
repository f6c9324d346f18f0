package app.search

internal class TooManyActiveSearches(
    val activeSearchesCount: ActiveSearchesCount,
) : SearchAvailabilityState(
    false,
) {
    /**
     * The active search switch stays on: this state only arises for a search that is already an
     * active search when the limit is reached.
     */
    val isSwitchChecked: Boolean
        get() = true

    /**
     * Equality and the hash use only activeSearchesCount, so instances with the same count are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TooManyActiveSearches) return false

        if (activeSearchesCount != other.activeSearchesCount) return false

        return true
    }

    override fun hashCode(): Int {
        return activeSearchesCount.hashCode()
    }

    override fun toString(): String {
        return "TooManyActiveSearches(activeSearchesCount=$activeSearchesCount)"
    }
}
