package app.locality

import android.os.Parcelable
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import kotlinx.parcelize.Parcelize

/**
 * Data class for filtered [LocalitySearchSuggestion].
 * @property currentQuery the formatted query that was used for filter the cities
 * @property suggestions the filtered suggestion list
 * @property cityNames the list of city names for search filter
 */
@Parcelize
data class FilteredCities(
    val currentQuery: String = "",
    val suggestions: List<LocalitySearchSuggestion> = emptyList(),
    val cityNames: List<String> = emptyList(),
) : Parcelable
