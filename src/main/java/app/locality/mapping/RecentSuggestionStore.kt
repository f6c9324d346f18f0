/*
 * Implements SharedPrefsSource only for updating recents: clear, getRecents and addRecent always
 * throw UnsupportedOperationException, while updateRecent writes a recent city suggestion's city
 * back through the geo database's city DAO.
 */
package app.locality.mapping

import filter.GeoManagers
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import prefs.SharedPrefsSource

class RecentSuggestionStore(private val geoManagers: GeoManagers) : SharedPrefsSource {

    override suspend fun clear() {
        throw UnsupportedOperationException("method not supported here")
    }

    override fun getRecents(): List<LocalitySearchSuggestion> {
        throw UnsupportedOperationException("method not supported here")
    }

    override suspend fun addRecent(suggestion: LocalitySearchSuggestion) {
        throw UnsupportedOperationException("method not supported here")
    }

    /**
     * Only CITY suggestions with a non-null city cause a write. In every other case nothing is
     * stored, yet the method still returns true.
     */
    override fun updateRecent(recent: LocalitySearchSuggestion): Boolean {
        when (recent.location.type) {
            Location.Type.CITY -> {
                recent.city?.let { city ->
                    geoManagers.database.cityDao.value.update(city)
                }
            }
            // TODO support for regions (provincia macroregione)
            else -> {}
        }

        return true
    }

}
