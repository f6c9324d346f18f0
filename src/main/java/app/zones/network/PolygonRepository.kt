/*
 * Fetches zone and micro-zone polygons over the network and turns them into shapes wrapped in a
 * domain result. Each fetch requests polygons through the API client, picks a GeoJSON parser or a
 * transformer from the response Content-Type, and parses the body. An unsuccessful status yields
 * an empty success. Thrown failures become error results and are logged according to their type.
 * Cancellation is rethrown rather than wrapped.
 */
package app.zones.network

import app.common.util.CountryCodes
import app.data.adapter.GeoJsonPolygonParser
import app.data.adapter.MicrozoneRepository
import config.AppConfig
import app.logging.AppLogger
import geo.polygons.PolygonsTransformer
import it.mivenia.android.domain.DomainResultOf as DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import com.google.gson.JsonSyntaxException
import java.io.IOException
import java.util.concurrent.CancellationException
import org.json.JSONException
import network.ApiClient
import network.body
import network.response
import util.CollectionUtils

/**
 * Only the config of parsers is used here, and it is handed to whichever parser is built.
 */
class PolygonRepository(
    private val config: AppConfig,
    private val apiClient: ApiClient,
    private val parsers: MicrozoneRepository
) {

    suspend fun fetchMicropolygons(mapVersion: String, id: String): DomainResult<List<Shape>> =
        try {
            with(apiClient.requestPolygons(config.partnerCode, mapVersion, id, CountryCodes.countryCode())) {
                // An unsuccessful status is not treated as an error: it is logged and returns a
                // success holding an empty list.
                if (!response.isSuccessful) {
                    AppLogger.warn("NetworkPolygonsRepository", "Network error retrieving micropolygons")
                    SuccessResult(emptyList<Shape>())
                } else {
                    // This is an exact string match, so a header such as
                    // "application/vnd.geo+json; charset=utf-8" fails it and falls through to the
                    // transformer.
                    val isGeoJson = response.headers["Content-Type"] == "application/vnd.geo+json"
                    val parser: PolygonParser = if (isGeoJson) GeoJsonPolygonParser(parsers.config) else PolygonsTransformer("microzone", parsers.config)
                    // A null body throws here, and the Throwable catch below turns it into an
                    // ErrorResult.
                    SuccessResult(parser.parse(body!!.string()))
                }
            }
        } catch (e: CancellationException) {
            // This catch comes before the Throwable catch so that coroutine cancellation
            // propagates instead of becoming an ErrorResult.
            throw e
        } catch (exception: Throwable) {
            ErrorResult(exception)
        }.apply {
            // Logging runs after the result is built, and apply hands back the same result
            // unchanged.
            if (this is ErrorResult) {
                val exception = exception
                // Exceptions of any other type stay in the ErrorResult but are not logged.
                when (exception) {
                    is IOException -> {
                        AppLogger.warn("NetworkPolygonsRepository", "Network error retrieving micropolygons")
                    }

                    is JSONException, is IllegalStateException, is JsonSyntaxException -> {
                        AppLogger.logErrorWithContext(
                            "NetworkPolygonsRepository", "Error retrieving micropolygons", exception, CollectionUtils.singletonList("Requested " + "id=$id mapVersion=$mapVersion}")
                        )
                    }
                }
            }
        }

    suspend fun fetchZones(mapVersion: String, id: String): DomainResult<List<Shape>> =
        try {
            // This follows the same flow as fetchMicropolygons and differs only in the first
            // request argument, the transformer label and the log messages.
            with(apiClient.requestPolygons(config.extraHeaders, mapVersion, id, CountryCodes.countryCode())) {
                if (!response.isSuccessful) {
                    AppLogger.warn("NetworkPolygonsRepository", "Network error retrieving polygons")
                    SuccessResult(emptyList<Shape>())
                } else {
                    val isGeoJson = response.headers["Content-Type"] == "application/vnd.geo+json"
                    val parser: PolygonParser = if (isGeoJson) GeoJsonPolygonParser(parsers.config) else PolygonsTransformer("zone", parsers.config)
                    SuccessResult(parser.parse(body!!.string()))
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (exception: Throwable) {
            ErrorResult(exception)
        }.apply {
            if (this is ErrorResult) {
                val exception = exception
                when (exception) {
                    is IOException -> {
                        AppLogger.warn("NetworkPolygonsRepository", "Network error retrieving polygons")
                    }

                    is JSONException, is IllegalStateException, is JsonSyntaxException -> {
                        AppLogger.logErrorWithContext(
                            "NetworkPolygonsRepository", "Error retrieving polygons", exception, CollectionUtils.singletonList("Requested " + "id=$id mapVersion=$mapVersion}")
                        )
                    }
                }
            }
        }
}
