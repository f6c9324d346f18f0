package app.map.search2

import agency.Agency
import app.ad.ObjectHolder
import app.common.util.NetworkUtils
import app.logging.AppLogger
import app.network.agency.AgencyApi
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import java.util.concurrent.CancellationException
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The agencies with ads in the area of a search, as the agencies service answers them: [params]
 * are the search's service parameters, of which the area ones are sent (the province "pr", the
 * city "c", the zone "z2", the microzone "z3", a drawn polygon "points", or a circle "lt", "ln",
 * "radius").
 */
class AreaAgenciesQuery(
    @JvmField val api: AgencyApi,
    @JvmField val params: Map<String, Any?>,
) {

    /** The value of the parameter [key] as the service reads it; a missing or blank one is not sent. */
    private fun param(key: String): String? = params[key]?.toString()?.takeIf { it.isNotBlank() }

    /** Asks the service for the agencies of the area; a failed answer throws ApiServerException. */
    suspend fun load(): List<Agency> {
        val response = suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            api.getAreaAgencies(
                param("pr"),
                param("c"),
                param("z2"),
                param("z3"),
                param("points"),
                param("lt"),
                param("ln"),
                param("radius"),
                continuation,
            )
        }
        val agencies: List<Agency?> = NetworkUtils.getBodyOrThrow(response as Response<*>)
        return agencies.filterNotNull()
    }
}

/**
 * The agencies of the search that this holder's target, an [AreaAgenciesQuery], names, read on
 * the IO dispatcher: a SuccessResult of the list, or an ErrorResult of the failure (a cancelled
 * caller is cancelled).
 */
suspend fun ObjectHolder.fetchAgencies(): DomainResult = try {
    val query = target as AreaAgenciesQuery
    val agencies = withContext(Dispatchers.IO) { query.load() }
    SuccessResult(agencies)
} catch (e: CancellationException) {
    throw e
} catch (e: Throwable) {
    AppLogger.debug("AreaAgencies", "Fetching the area agencies failed: ${e.message}")
    ErrorResult(e)
}
