/*
 * Holds a max and an optional actual count, compared, hashed and printed by both values.
 */
package app.search

class SearchesCount(
    val max: Int,
    val actual: Int?,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is SearchesCount) return false

        if (actual != other.actual) return false

        if (max != other.max) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin hashes a null actual as 0, so a missing count still hashes.
        return 31 * actual.hashCode() + max.hashCode()
    }

    override fun toString(): String {
        return "RealTimeNotificationSearchesCount(actual=$actual, max=$max)"
    }
}
