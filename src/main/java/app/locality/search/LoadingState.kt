package app.locality.search

import it.mivenia.android.geo.locality.domain.model.Location

/**
 * A host of the locality search that takes the location the user picked.
 */
interface LoadingState {
    fun onLocationSelected(location: Location)
}
