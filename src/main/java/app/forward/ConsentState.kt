package app.forward

/**
 * Tracks which entries were recorded at which version of a source, so that entries of versions
 * past a commit point can be dropped.
 */
class ConsentState {

    /**
     * The version of the last commit that filters the tracked entries.
     */
    var secondaryIndex = 0

    /**
     * The version currently in force.
     */
    var currentIndex = 0

    /**
     * Each tracked entry with the version at which it was recorded.
     */
    val trackedEntries = LinkedHashMap<Any?, Int>()

    /**
     * Drops every entry recorded at [version] or later.
     */
    fun releaseFrom(version: Int) {
        trackedEntries.entries.removeAll { it.value >= version }
    }
}
