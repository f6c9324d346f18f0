/*
 * Fetches map markers for a search request from one of two network sources and wraps the outcome
 * in a domain result. getMarkers picks the path with connectivity.isMapsEnabled(). When it is
 * enabled, params go to cacheSource and the body is converted with toPolylineData. Otherwise,
 * headers go to remoteSource, and the JSON string is parsed with Gson, reshaped by parseGroups and
 * mapped into Marker objects. Both paths first call buildParams, which runs on the IO dispatcher.
 * Failures become ErrorResult, while cancellation is rethrown.
 */
package markers

import app.network2.MapSearchApi
import app.network2.MarkersApi
import app.blacklist.BlacklistFilter
import app.blacklist.ListEntry
import app.blacklist.WhitelistFilter
import collect.ListUtils
import com.google.android.gms.internal.measurement.I1_2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import config.AppConfig
import filter.FiltersRuntimeEnvironment
import app.booking.ui.MultiAdsFunction
import it.mivenia.android.data.ApiServerException
import it.mivenia.android.domain.DomainResultOf as DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.model.entity.AdDetail
import json.map.JsonMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mapper.toPolylineData
import maps.MapObjectBounds
import model.Marker
import model.MarkerDto
import model.MarkersResult
import model.SearchRequest
import app.common.util.NetworkUtils
import app.ad2.SearchRequestBuilder
import app.search.state.QueryStringBuilder
import settings.AppSettings
import util.AppUtils

class MarkersNetworkDataSourceImpl(
    private val remoteSource: MapSearchApi,
    private val cacheSource: MarkersApi,
    private val gson: Gson,
    private val connectivity: AppConfig,
    private val mapper: SearchRequestBuilder,
    private val searchParams: FiltersRuntimeEnvironment,
    private val analytics: I1_2,
    settings: AppSettings,
) {

    // Converts the "groups" payload into a map with "success", "objects" and "nextZoomLevel".
    private fun parseGroups(map: HashMap<String, Any>): Map<String, Any?>? {
        // The result starts as a failure with success "0" and empty objects, and stays that way
        // when "data" or "groups" is missing, e.g. {"data":{}}.
        val result = AppUtils.mapOfPairs("success" to "0", "objects" to JsonMap())
        val map1 = map["data"]?.let { AppUtils.asStringMap(it) }
        val groups = map1?.get("groups")
        if (groups != null) {
            // Groups must be a list of maps; any other shape throws ClassCastException, which
            // getMarkers turns into an ErrorResult. Keys are renamed, e.g. lat to latitude and
            // geohash to hash.
            val list1 = (groups as List<*>).map { group ->
                val m = group as Map<*, *>
                AppUtils.mapOfPairs(
                    "latitude" to m["lat"],
                    "longitude" to m["lon"],
                    "hash" to m["geohash"],
                    "count" to m["count"],
                    "mbr" to m["mbr"],
                )
            }
            result.put("objects", list1)
            result.put("nextZoomLevel", map1?.get("next_zoom_level"))
            result.put("success", "1")
        }
        // Returns the map behind the builder, so success is "1" only when groups were present.
        return result.delegate
    }

    private suspend fun buildParams(request: SearchRequest): Map<String, Any?> =
        withContext(Dispatchers.IO) {
            val search = request.search
            val map = QueryStringBuilder.build(search)
            // applyData loads the query into searchParams before getFilterMap reads it back, so
            // these two calls must stay in this order. A null filter map makes the whole parameter
            // set empty.
            searchParams.applyData(map)
            val wsParams = searchParams.getFilterMap()
                ?: return@withContext emptyMap()

            // The zoom is sent as text, e.g. zoom 12 becomes "12".
            val map2: MutableMap<String, Any?> = mutableMapOf("geo_hash_zoom" to "${request.zoom}")
            // Tiles are only sent when there is at least one.
            if (request.tiles.isNotEmpty()) map2["geo_hash_tile"] = request.tiles
            // For a flagged search, push_timestamp is always added (an empty string when label is
            // null), but notification_id is added only when category is non-null.
            if (search.isFlagged) {
                map2["push_timestamp"] = search.label.orEmpty()
                search.category?.let { map2["notification_id"] = it }
            }

            val list2 = request.ads.map { ad ->
                val detail = AdDetail(status = 8, adId = ad.ad.id)
                ListEntry(
                    detail.getWebservicesQuery(),
                    if ((detail.status ?: 0) and 8 != 0)
                        BlacklistFilter
                    else
                        WhitelistFilter,
                )
            }

            mapper.buildRequestParams(
                mapOf(
                    "source_params" to wsParams,
                    "additional_params" to map2,
                    "blacklist_params" to list2,
                )
            )
        }

    suspend fun getMarkers(request: SearchRequest): DomainResult<MarkersResult> {
        return try {
            val result = when {
                connectivity.isMapsEnabled() -> {
                    // The map is copied into a mutable one so addDefaultParams can add entries to
                    // it.
                    val params = buildParams(request).toMutableMap()
                    NetworkUtils.instance.addDefaultParams(params as MutableMap<String?, String?>)
                    val response = cacheSource.fetchMarkersWithPrice(params as Map<String, Any>)
                    // A non-successful HTTP status is thrown as ApiServerException and ends up as
                    // an ErrorResult.
                    if (!response.isSuccessful()) {
                        throw ApiServerException(response)
                    }

                    // A null body makes !! throw, and the catch below turns that into an
                    // ErrorResult.
                    response.body()?.let { toPolylineData(it) }!!
                }
                else -> {
                    val params = buildParams(request)
                    val headers = NetworkUtils.instance.buildHeaders(params as MutableMap<String?, Any?>)
                    val response = remoteSource.searchMap(headers)
                    if (!response.isSuccessful()) {
                        throw ApiServerException(response)
                    }
                    val apiResponse = response.body()!!
                    // The HTTP status and the wrapper's own success flag are checked separately.
                    if (!apiResponse.isSuccessful) {
                        throw ApiServerException(response)
                    }

                    val dataMap = gson.fromJson<HashMap<String, Any>>(
                        apiResponse.body() as String,
                        object : TypeToken<HashMap<String, Any>>() {}.type,
                    )!!
                    val map1 = parseGroups(dataMap) ?: throw ApiServerException(response)
                    // Any value other than "1" means no groups were found, and is reported as an
                    // error.
                    when (map1["success"]) {
                        "1" -> {
                            // The value is null unless it is a string. For example, "13.5" gives
                            // 13.5f, while a non-numeric string throws and becomes an ErrorResult.
                            val nextZoomLevel = (map1["nextZoomLevel"] as? String)?.toFloat()
                            // parseGroups puts the groups under "objects" as a list.
                            val objects = map1["objects"] as? List<*>
                            val list = objects
                                ?.let {
                                    // Raw group maps are turned into MarkerDto objects before each
                                    // one is mapped to a Marker.
                                    ListUtils.toList<MarkerDto>(
                                        MapObjectBounds.mapEntries(
                                            it,
                                            MultiAdsFunction(14)
                                        )
                                    )
                                }
                                ?.map { g ->
                                    Marker(
                                        g.hash,
                                        g.latitude,
                                        g.longitude,
                                        g.count,
                                        true,
                                        null,
                                        g.averagePrice,
                                        false,
                                    )
                                }
                            // If objects is absent or not a list, the result has an empty marker
                            // list rather than an error.
                            MarkersResult(
                                result = list.orEmpty(),
                                nextZoomLevel = nextZoomLevel,
                            )
                        }
                        else -> throw ApiServerException(response)
                    }
                }
            }
            SuccessResult(result)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ErrorResult(e)
        }
    }
}
