/*
 * Fetches place suggestions in two stages and wraps the outcome in a DomainResult. The request
 * runs on the IO dispatcher through SuggestionRequestLambda. The JSON it returns is then parsed by
 * OuterRingParser on the Default dispatcher. A failure at either stage becomes an ErrorResult,
 * while cancellation is rethrown.
 */
package places.search

import config.AppConfig
import app.data.adapter.GeoJsonPolygonParser
import app.renlefen.RenlefenApi
import app.mapdraw.serialization.RenlefenLocation
import app.mapdraw.serialization.RenlefenQuery
import geo.polygons.OuterRingParser
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import java.util.concurrent.CancellationException

class PlacesRepository(
    val api: RenlefenApi,
    val store: GeoJsonPolygonParser,
    appConfig: AppConfig,
) {

    suspend fun fetchSuggestions(location: RenlefenLocation, radius: Int, query: RenlefenQuery): DomainResult {
        val element: JsonElement
        try {
            element = withContext(Dispatchers.IO) {
                SuggestionRequestLambda(this@PlacesRepository, location, radius, query).invoke()
            } as JsonElement
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            return ErrorResult(e)
        }

        return try {
            val b = store
            // OuterRingParser takes text, so the element is serialized back into a JSON string.
            val s = element.toString()
            @Suppress("UNCHECKED_CAST")
            val list = withContext(Dispatchers.Default) {
                OuterRingParser(b).parse(s)
            } as List<Any>
            SuccessResult(list)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ErrorResult(e)
        }
    }
}
