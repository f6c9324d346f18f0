package app.location

/**
 * Pairs a group id with its grouped children, held as one string.
 */
data class GroupedLocality(
    val idGroup: Long, val groupedChildren: String
)
