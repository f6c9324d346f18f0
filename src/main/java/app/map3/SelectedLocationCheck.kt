/*
 * Maps a nullable location to a UI state: EmptyStateUiState holding it, or ItemCountUiState when
 * it is null.
 */
package app.map3

import it.mivenia.android.mobileservices.maps.model.LatLng

class SelectedLocationCheck : suspend (LatLng?) -> SelectedLocation {
    override suspend fun invoke(location: LatLng?): SelectedLocation {
        return if (location != null) EmptyStateUiState(location) else ItemCountUiState
    }
}
