package core

/**
 * Readers of the data of a multiple selection filter, as the checkbox group sheet keeps it:
 * "count" options, each with its key under "key<i>" and its checked flag under "value<i>".
 */

/** How many options the filter has; no data or no readable count means none. */
fun Map<String, String>?.selectionCount(): Int = this?.get("count")?.toIntOrNull() ?: 0

/** The key of option [index]; a missing one is the empty string. */
fun selectionKeyAt(index: Int, filtersData: Map<String, String>?): String = filtersData?.get("key$index") ?: ""
