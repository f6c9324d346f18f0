package common

/**
 * The state of a search as its holder publishes it. Two states with the same keys count as the
 * same search, whatever else they hold.
 */
data class SearchState(val primaryKey: String?, val secondaryKey: String?)
