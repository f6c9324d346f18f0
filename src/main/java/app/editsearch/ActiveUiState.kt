/*
 * Screen state for a search whose area is on, carrying its location and stored row.
 */
package app.editsearch

import app.savedsearch.SavedSearchEntity
import it.mivenia.android.geo.locality.domain.model.Location

data class ActiveUiState(
    val location: Location,
    val rowSearch: SavedSearchEntity
) : AdDetailContract
