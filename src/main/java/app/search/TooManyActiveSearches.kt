package app.search

internal class TooManyActiveSearches(
    val activeSearchesCount: ActiveSearchesCount,
) : SearchAvailabilityState(
    isElementForAlertsAvailable = false,
) {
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
