/*
 * Holds the selected items, a per-item boolean filter map and a confirmation flag.
 */
package app.search

internal data class WithFilters<T>(
    val selectedItems: Set<T>,
    val filtersMap: Map<T, Boolean>,
    val isConfirmed: Boolean
) : ContactCompanion
