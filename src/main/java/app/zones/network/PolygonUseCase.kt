/*
 * Serves zones and micro-zones cache-first: whatever the data source loads is returned unless it
 * is an error. On an error the repository fetches from the network, and a non-empty successful
 * list is saved back before the fetch result is returned.
 */
package app.zones.network

import it.mivenia.android.domain.DomainResultOf as DomainResult
import app.zones.network.PolygonRepository2
import result.getErrorOrNull
import result.getSuccessOrNull

class PolygonUseCase(
    val dataSource: PolygonRepository2,
    private val repository: PolygonRepository
) {

    suspend fun getMicropolygons(mapVersion: String, id: String): DomainResult<List<Shape>> {
        dataSource.loadMultiPolygons(mapVersion, id).run {
            // Any result that is not an error, including an empty success, is returned as is
            // without a network call.
            return if (getErrorOrNull() == null) this else {
                repository.fetchMicropolygons(mapVersion, id).apply {
                    val data = getSuccessOrNull<List<Shape>>()
                    // Empty or failed fetches are not saved, so a later call tries the network
                    // again.
                    if (!data.isNullOrEmpty()) {
                        dataSource.saveMultiPolygons(mapVersion, id, data)
                    }
                }
            }
        }
    }

    suspend fun getZones(mapVersion: String, id: String): DomainResult<List<Shape>> {
        dataSource.loadPolygons(mapVersion, id).run {
            // This mirrors getMicropolygons, using the plain-polygon load, fetch and save calls.
            return if (getErrorOrNull() == null) this else {
                repository.fetchZones(mapVersion, id).apply {
                    val data = getSuccessOrNull<List<Shape>>()
                    if (!data.isNullOrEmpty()) {
                        dataSource.savePolygons(mapVersion, id, data)
                    }
                }
            }
        }
    }
}
