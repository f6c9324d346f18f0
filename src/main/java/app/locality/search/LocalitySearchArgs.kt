/*
 * Holds the inputs of a locality search: administrative level, parent city id, current location
 * and location type, each of which may be null.
 */
package app.locality.search

import it.mivenia.android.geo.locality.domain.model.Location

data class LocalitySearchArgs(
    val searchAdministrativeLevel: Int?,
    val cityParentId: String?,
    val currentLocation: Location?,
    val locationType: Location.Type?,
) {
    /**
     * Printed as LocalitySearchViewModelArgs.
     */
    override fun toString(): String {
        return "LocalitySearchViewModelArgs(searchAdministrativeLevel=${searchAdministrativeLevel}, cityParentId=${cityParentId}, currentLocation=${currentLocation}, locationType=${locationType})"
    }
}
