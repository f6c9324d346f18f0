/*
 * Builds the polygon, microzone and zone data sources once in the constructor and exposes suspend
 * lookups that return DomainResult. The polygon use case is created only when the config is in
 * legacy mode. Otherwise every polygon call returns an ErrorResult wrapping NullPointerException.
 * The versioned lookups first read the maps version from the geo entity manager's store and fail
 * with VersionNotFoundException when that version is null.
 */
package app.polygons.repository

import android.content.Context
import app.common.util.NetworkUtils
import config.AppConfig
import app.data.adapter.MicrozoneRepository
import app.data.adapter.ZoneListTask
import app.delegating.DelegatingAdapter
import app.geo.sync.GeoEntityManager
import app.helpers.AppUtils
import app.search.SearchFilterUtils
import app.session.SessionAuthenticator
import app.util.CollectionUtils
import app.zones.network.PolygonRepository
import app.zones.network.PolygonUseCase
import app.zones.network.PolygonRepository2
import app.zones.network.PolygonRepository3
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.geo.version.VersionNotFoundException
import it.mivenia.android.search.area.PolygonsNotFoundException
import network.ApiClient
import result.getErrorOrNull
import result.getOrNull
import retrofit2.Retrofit

class PolygonsRepository(context: Context, appConfig: AppConfig) {

    /**
     * Null outside legacy mode, and each polygon method checks it before use.
     */
    private val polygons: PolygonUseCase?
    private val placesApi: GeoEntityManager
    private val zones: ZoneListTask

    init {

        // Polygon and microzones

        if (ServiceLocator.getConfig().isLegacyMode) {

            // Both caches use the same SessionAuthenticator setup but separate prefs files and
            // version keys, so polygon and microzone data are stored apart.
            val polygonsCache = PolygonRepository3(
                SessionAuthenticator(
                    context,
                    ServiceLocator.getGson(),
                    "polygons_cache.prefs",
                    "polygons_cache_version",
                    appConfig
                ),
                appConfig
            )

            val microzonesCache = PolygonRepository3(
                SessionAuthenticator(
                    context,
                    ServiceLocator.getGson(),
                    "micropolygons_cache.prefs",
                    "micropolygons_cache_version",
                    appConfig
                ),
                appConfig
            )

            val remoteCache: PolygonRepository2 = PolygonRepository2(polygonsCache, microzonesCache)

            val config = ServiceLocator.getConfig()
            // The shared Retrofit instance is built lazily on first use
            if (NetworkUtils.tertiaryRetrofit == null) {
                NetworkUtils.tertiaryRetrofit = NetworkUtils.createRetrofit(ServiceLocator.getConfig().mobileBaseUrl, NetworkUtils.getHttpClient())
            }
            // Non-null here, since the check above assigns it when it is missing.
            val retrofit: Retrofit = NetworkUtils.tertiaryRetrofit!!
            val networkValue: ApiClient = retrofit.create(ApiClient::class.java)
            val networkResult: MicrozoneRepository = MicrozoneRepository(appConfig)
            val networkResource: PolygonRepository = PolygonRepository(appConfig, networkValue, networkResult)

            // Joins the prefs-backed caches with the Retrofit-backed network repository.
            polygons = PolygonUseCase(remoteCache, networkResource)

        } else {

            polygons = null
        }

        // Common

        placesApi = SearchFilterUtils.createGeoEntityManager(context)

        // Zones

        zones = ZoneListTask(
            AppUtils.getCitiesDb(context).getZones(),
            appConfig
        )
    }

    /**
     * Delegates to fetchBoth on the use case's data source, with no version lookup.
     */
    suspend fun getPolygons(): DomainResult {
        return polygons?.let {
            it.dataSource.fetchBoth()
        } ?: ErrorResult(NullPointerException())
    }

    /** The zones of the locality [id], from the zones of the geo database. */
    suspend fun fetchZones(id: String): DomainResult = zones.fetchZone(id) as DomainResult

    suspend fun fetchVersionedPolygons(key: String): DomainResult {
        // The cast throws ClassCastException if the store is not a DelegatingAdapter, and a failed
        // load gives a null version.
        val version: String? = (placesApi.store as DelegatingAdapter).loadMapsValue().getOrNull()
        if (version != null) {
            return polygons?.let {
                it.getMicropolygons(version, key)
            } ?: ErrorResult(NullPointerException())
        }
        return ErrorResult(VersionNotFoundException())
    }

    /**
     * Works like fetchVersionedPolygons but calls getZones. Any error result is replaced by a
     * PolygonsNotFoundException carrying the requested key, so the original error is not passed
     * on.
     */
    suspend fun requirePolygons(key: String): DomainResult {
        return polygons?.let {
            val version: String? = (placesApi.store as DelegatingAdapter).loadMapsValue().getOrNull()
            if (version != null) {
                val result = it.getZones(version, key)
                if (result.getErrorOrNull() != null) {
                    return ErrorResult(
                        PolygonsNotFoundException(
                            "Empty polygons",
                            CollectionUtils.formatDetails("Requested id: $key"),
                            null
                        )
                    )
                }
                // Reached only when the use case returned no error.
                return result
            }
            // This is the value of the let block when the version is null; the returns above leave
            // the function directly and skip it.
            ErrorResult(VersionNotFoundException())
        } ?: ErrorResult(NullPointerException())
    }
}
