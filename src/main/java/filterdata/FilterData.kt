package filterdata

/**
 * The checked flag of option [index] in the data of a checkbox group filter, "1" when checked;
 * a missing one is the empty string.
 */
fun filterDataAt(index: Int, filtersData: Map<*, *>): String = filtersData["value$index"]?.toString() ?: ""
