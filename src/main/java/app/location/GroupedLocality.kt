package app.location

/**
 * Pairs a group's grouped children, held as one string, with the group id.
 */
data class GroupedLocality(
    val groupedChildren: String, val idGroup: Long
) {
    /** The group id: [idGroup]. */
    val id: Long get() = idGroup

    /** The grouped children: [groupedChildren]. */
    val grouped: String get() = groupedChildren
}
