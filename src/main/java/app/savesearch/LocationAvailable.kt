package app.savesearch

import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.search.data.entity.Search

/**
 * The search has a [location] to show on the map, with its [filters].
 */
data class LocationAvailable(val filters: Search, val location: Location)
