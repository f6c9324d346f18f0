/*
 * Holds the area agencies as immutable state, empty by default.
 */
package search.results2

data class AreaAgenciesState(
    val areaAgencies: List<AreaAgency> = emptyList(),
)
