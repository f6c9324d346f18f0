package zonesource

import it.mivenia.android.domain.SuccessResult

/** The zones of a province, a city or a zone group, whose data is the list of [zones.Zone]. */
interface ZoneRepository {
    suspend fun getZones(province: String?, city: String?, zone: String?): SuccessResult
}
