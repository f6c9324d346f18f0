package service

import it.mivenia.android.domain.Outcome

/**
 * Fetches the map data with the given id, for a locale, a data version and the client platform.
 */
interface MapService {
    suspend fun fetchMap(locale: String, version: String, id: String, platform: String): Outcome<*>?
}
