/*
 * Builds what the locality screens need: a search fragment whose Bundle carries the location and
 * mode flags, an Intent that opens SelectLocalityActivity with a location and camera position, and
 * a blocking lookup of one suggestion per city from the geo store.
 */
package app.locality.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.geo.city.domain.model.City
import kotlinx.coroutines.runBlocking
import providers.Providers
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.geo.locality.presentation.SelectLocalityActivity
import maps.model.LatLngZoom

/**
 * Intents object for the [LocalitySearchFragment] and [SelectLocalityActivity].
 */
object LocalityIntents {

    fun newLocalityFragment(
        location: Location?,
        isNew: Boolean,
        isFromEdit: Boolean,
        isFromSearch: Boolean,
    ): LocalitySearchFragment {
        // The Bundle keys are plain strings, so the fragment that reads them must use the same
        // spellings; padding_top is always 0 from this builder.
        return LocalitySearchFragment().apply {
            arguments = Bundle().apply {
                putParcelable("location_args", location)
                putBoolean("is_new_search_args", isNew)
                putInt("padding_top", 0)
                putBoolean("is_from_edit_search", isFromEdit)
                putBoolean("is_from_search_input", isFromSearch)
            }
        }
    }

    fun localityIntent(context: Context, location: Location?, cameraPosition: LatLngZoom?): Intent {
        return Intent(context, SelectLocalityActivity::class.java).apply {
            // Either argument may be null, and the extra is then stored as null under its key.
            putExtra("location_args", location)
            putExtra("camera_position_args", cameraPosition)
        }
    }

    /**
     * The localities that the typed text of the locality search is matched against: every city of
     * the geo database, as its suggestion (the zones of a city that has them).
     */
    fun getRecentSuggestions(): List<LocalitySearchSuggestion> = runBlocking {
        // runBlocking holds the calling thread until the city load and every suggestion load have
        // finished.
        val localities = Providers.localityStore(ServiceLocator.application).localityRepository
        // A result that is not a SuccessResult, or one with null data, yields an empty list; each
        // element is then cast to City, so a non-City element throws.
        val cities = (localities.geoStore.loadCities() as? SuccessResult)?.data as List<*>?
        cities.orEmpty().map { localities.geoService.loadSuggestion(it as City) }
    }
}
