package locality

import app.locality.mapping.LocalitySuggestionRepository
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion

/**
 * Where the locality search takes its suggestions from: the suggestions cached on the device,
 * when there are any, and the locality repository that fetches them and resolves locations.
 */
interface LocalitySources {

    val suggestionRepository: Cache

    val localityRepository: LocalitySuggestionRepository

    /** The cache of suggestions, with its [dataSource] when the device has one. */
    class Cache(@JvmField val dataSource: SuggestionSource?)

    /** Gives the suggestions cached on the device. */
    fun interface SuggestionSource {
        fun getSuggestions(): List<LocalitySearchSuggestion>
    }
}
