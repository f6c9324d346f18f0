package app.ordering

import app.ad2.SortItem

/**
 * The ways an ads list can be sorted, for the user to pick one; [selectedKey] is the key of the
 * sorting the list has now.
 */
data class SortingOptions(val options: List<SortItem>, val selectedKey: String)
