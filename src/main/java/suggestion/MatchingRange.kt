package suggestion

/**
 * The part of a suggestion's name that matched the typed filter: from [start] included to [end]
 * excluded.
 */
data class MatchingRange(val start: Int, val end: Int)
