/*
 * Fetches one zone through the service and, on success, maps each returned item to a model off the
 * calling thread; on failure it rewraps the same exception.
 */
package app.geo.zone2

import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ZoneRepository(
    private val service: ZoneService2,
    private val storage: RoomZoneEntityDao
) {
    suspend fun loadZones(zoneId: String): DomainResult {
        return when(val result = service.fetchZone(zoneId)) {
            is SuccessResult -> with(storage) {
                // Any data that is not a List throws ClassCastException at this cast.
                SuccessResult(
                    withContext(Dispatchers.Default) {
                        (result.data as List<*>).map { z -> z.toModel() }
                    }
                )
            }
            is ErrorResult -> ErrorResult(result.exception)
        }
    }

}
