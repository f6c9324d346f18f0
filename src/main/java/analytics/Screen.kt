package analytics

import user.tracking.EntryPoint

/** The screens of the search results that the analytics name, by their [label]. */
enum class Screen(val label: String) {
    SearchResultsList("Search Results List"),
    SearchResultsMap("Search Results Map"),
    SearchResultsListShortcut("Search Results List Shortcut"),
    SearchResultsMapShortcut("Search Results Map Shortcut"),
    SearchResultsListAllFilters("Search Results List All Filters"),
    SearchResultsMapAllFilters("Search Results Map All Filters");

    /** The entry point of the screens opened from this one: the map or the list of the results. */
    val entryPoint: EntryPoint
        get() = if (name.startsWith("SearchResultsMap")) EntryPoint.SearchResultsMap else EntryPoint.SearchResultsList
}
