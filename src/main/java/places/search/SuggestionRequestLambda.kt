/*
 * Passes the location, radius and the query's mode and value to the repository's api. It returns
 * what NetworkUtils.getBodyOrThrow gives for that response, which PlacesRepository casts to
 * JsonElement.
 */
package places.search

import app.common.util.NetworkUtils
import app.mapdraw.serialization.RenlefenLocation
import app.mapdraw.serialization.RenlefenQuery

class SuggestionRequestLambda(
    private val repository: PlacesRepository,
    private val location: RenlefenLocation,
    private val radius: Int,
    private val query: RenlefenQuery,
) {
    suspend operator fun invoke(): Any? {
        return NetworkUtils.instance.getBodyOrThrow(this.repository.api.renlefen(this.location, this.radius, this.query.mode, this.query.value))
    }
}
