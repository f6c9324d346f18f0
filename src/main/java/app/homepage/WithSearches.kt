/*
 * Home section state that carries the searches to list and whether the section's show-all button
 * is visible.
 */
package app.homepage

internal data class WithSearches(
    val searches: List<Any>,
    val isShowAllButtonVisible: Boolean
) : HomeSectionState
