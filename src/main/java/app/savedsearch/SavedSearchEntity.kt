package app.savedsearch

import it.mivenia.android.geo.locality.domain.model.Location

/**
 * The stored row of a saved search: its title, the area it searches in, if any, and its search
 * properties ("prp_zones", "prp_metro", ...) in stored order.
 */
data class SavedSearchEntity(
    val title: String,
    val location: Location?,
    val searchProperties: List<SearchProperty>,
) {

    /**
     * One stored property of the search, such as key "prp_zones" with the zones as its value.
     */
    data class SearchProperty(val key: String, val value: String)
}
