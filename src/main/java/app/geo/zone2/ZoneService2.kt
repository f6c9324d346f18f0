package app.geo.zone2

import it.mivenia.android.domain.DomainResult

/**
 * Fetches the zones of a locality from the server.
 */
interface ZoneService2 {

    /**
     * The zones under [zoneId] as a list in a SuccessResult, or the failure as an ErrorResult.
     */
    suspend fun fetchZone(zoneId: String): DomainResult
}
