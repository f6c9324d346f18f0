/*
 * Fetches the current location and, only on success, stores its Android location in saved state; a
 * failure is ignored and any stored value is kept.
 */
package app.locality.search

import it.mivenia.android.domain.SuccessResult
import location.CurrentLocation

internal class LoadLastLocation(
    private val viewModel: LocalitySearchViewModel,
) {
    suspend operator fun invoke() {
        val result = viewModel.locationProvider.getCurrentLocation()
        if (result is SuccessResult) {
            val androidLocation = (result.data as CurrentLocation).location
            viewModel.savedStateHandle["LAST_ANDROID_LOCATION"] = androidLocation
        }
    }
}
