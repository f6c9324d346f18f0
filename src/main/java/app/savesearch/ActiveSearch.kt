/*
 * Holds a Location together with a SavedSearchEntity row as one SavedSearchStatus case.
 */
package app.savesearch

import app.savedsearch.SavedSearchEntity
import it.mivenia.android.geo.locality.domain.model.Location

data class ActiveSearch(
    val location: Location,
    val rowSearch: SavedSearchEntity
) : SavedSearchStatus
