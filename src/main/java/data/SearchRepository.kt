package data

import app.locality.mapping.LocalitySuggestionRepository
import app.locality2.LocalityRepository
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.mobileservices.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import locality.LocalitySources

/**
 * The locality data of the locality search (Providers.localityStore): the user's recent
 * localities in [repository], the known locality suggestions in [value] (also the data source
 * that the suggestion loader reads) and the recent ones cached on the device in
 * [suggestionRepository], which the search lists before asking [value].
 */
class SearchRepository(
    val repository: LocalityRepository,
    val value: LocalitySuggestionRepository,
    override val suggestionRepository: LocalitySources.Cache,
) : app.search.SearchRepository(value, Dispatchers.IO), LocalitySources {

    override val localityRepository: LocalitySuggestionRepository
        get() = value

    /**
     * The known localities whose name contains [query], at most [limit] of them: districts of the
     * city [parentId] for administrative level 9, cities otherwise. The [center] the user searches
     * around does not narrow the result, since the suggestions carry no position.
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun searchLocalities(
        query: String,
        limit: Int,
        center: LatLng,
        administrativeLevel: Int?,
        parentId: String?,
    ): DomainResult = when (val all = value.fetchSuggestions()) {
        is SuccessResult -> {
            @Suppress("UNCHECKED_CAST")
            val known = all.data as List<LocalitySearchSuggestion>
            SuccessResult(
                known.filter { suggestion ->
                    val inLevel = if (administrativeLevel == 9) {
                        suggestion.location.type == Location.Type.ZONES &&
                            (parentId == null || suggestion.city?.idComune?.toString() == parentId)
                    } else {
                        suggestion.location.type == Location.Type.CITY
                    }
                    inLevel && suggestion.fullCityName.orEmpty().contains(query, ignoreCase = true)
                }.take(limit)
            )
        }
        is ErrorResult -> all
    }
}
