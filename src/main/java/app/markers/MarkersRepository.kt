package app.markers

import app.ad2.SearchRequestBuilder
import app.network2.MapSearchApi
import app.network2.MarkersApi
import com.google.android.gms.internal.measurement.I1_2
import com.google.gson.Gson
import filter.FiltersRuntimeEnvironment
import markers.MarkersNetworkDataSourceImpl
import settings.AppSettings

/**
 * The markers of map searches, read through [dataSource] from the map search service
 * ([mapSearchApi]) or, when the maps are enabled in [appConfig], from the markers service
 * ([markersApi]).
 */
class MarkersRepository(
    mapSearchApi: MapSearchApi,
    markersApi: MarkersApi,
    gson: Gson,
    settings: AppSettings,
    requestBuilder: SearchRequestBuilder,
    filters: FiltersRuntimeEnvironment,
    provider: I1_2,
    appConfig: config.AppConfig,
) {
    val dataSource = MarkersNetworkDataSourceImpl(
        mapSearchApi, markersApi, gson, appConfig, requestBuilder, filters, provider, settings,
    )
}
