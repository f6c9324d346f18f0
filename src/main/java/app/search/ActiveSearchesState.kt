/*
 * Holds a checked flag and an ActiveSearchesCount with value-based equality, hashing and a
 * readable text form built from both fields.
 */
package app.search

class ActiveSearchesState(
    override val isChecked: Boolean,
    val activeSearchesCount: ActiveSearchesCount,
) : DefaultKeys(isChecked = isChecked) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ActiveSearchesState) return false

        if (isChecked != other.isChecked) return false

        if (activeSearchesCount != other.activeSearchesCount) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines both fields that equals compares, so equal instances always hash equally.
        return 31 * isChecked.hashCode() + activeSearchesCount.hashCode()
    }

    override fun toString(): String {
        return "Active(isChecked=$isChecked, activeSearchesCount=$activeSearchesCount)"
    }
}
