/*
 * Helpers that turn flow values into UI values. They map suggested ads into an ads state, a
 * selected search and its counter into a title, polygon data into a map marker, and a metro state
 * into a map style. They also pick one of two g2.I_2 values and set up a timeout job for a
 * request. resolveSearchTitle opens a store, and resolveBuildingStyle may save to the metro view
 * model's state store. recordTimeout returns nothing and only may launch a job.
 */
package search.results2

import formatting.NumberFormats
import mapsearch.MapSearchViewModel
import mapsearch.NoMarker
import mapsearch.PolygonInfoMarker
import mapsearch.PolygonResultMarker
import maps.LatLngConversions
import metro.DotsMetroStyle
import metro.EmptyMetroStyle
import metro.HeatmapMetroStyle
import metro.MetroLabelModel
import metro.MetroMode
import metro.MetroStateModel
import metro.MetroViewModel
import metro.ShapesMetroStyle
import metrostyle.SelectedMetroStyle
import polygon.PolygonInfo
import polygon.PolygonSearchResult
import kotlin.io.use
import kotlinx.coroutines.launch

/**
 * Bodies of small suspend lambdas that map flow values.
 */
internal object ResultsSuspendLambda {

    fun filterAndMapAds(
        viewModel: SearchResultsViewModel,
        suggestedAds: AnalyticsManagerResult,
        source: ResultsSource,
    ): Any {
        // A non-empty list becomes WithAds, with its items flagged as suggested and page indexes
        // attached; an empty list yields ClickDelegate.
        return if (suggestedAds.list.isNotEmpty()) {
            val adsItems = viewModel.toAdListItems(
                ads = suggestedAds.list,
                source = source,
                isSuggestedAdsList = true,
                pageIndexMap = suggestedAds.pageIndexMap,
            )
            SearchResultsViewModel.AdsState.WithAds(adsItems, suggestedAds.hasOneAd)
        } else {
            SearchResultsViewModel.AdsState.ClickDelegate
        }
    }

    fun resolveSearchTitle(
        viewModel: SearchResultsViewModel,
        data: SelectedSearch,
        uiData: ResultsCounter,
    ): SearchTitle {
        // The use block closes the opened store once the search is loaded, even if loading throws.
        val search = viewModel.searchStoreFactory.open().use {
            it.loadSearch(data.searchId)
        }
        val searchCount = NumberFormats.orZero(uiData.total)
        var resultsString = search.subtitle
        // Only a positive count adds the formatted total, followed by a space, in front of the
        // subtitle. A count of zero or less leaves the subtitle alone.
        if (searchCount > 0) {
            val formattedString = uiData.total?.let { roomsNumber -> NumberFormats.format(roomsNumber) }
            resultsString = "$formattedString $resultsString"
        }
        return SearchTitle(search.title, resultsString, search.details)
    }

    fun resolveMarkerPolygon(
        it: PolygonSearchResult?,
        it1: PolygonInfo?,
        viewModel: MapSearchViewModel,
    ): Any {
        // PolygonInfo wins over a search result. If both are null, the result is NoMarker.
        return when {
            it1 != null -> {
                // Point offset eastwards (heading 90°) from the polygon position
                val markerCenter = with(it1.position) {
                    val p1 = LatLngConversions.toGoogle(this)
                    // SphericalUtil takes the offset as a distance in metres along the given
                    // heading.
                    LatLngConversions.fromGoogle(com.google.maps.android.SphericalUtil.computeOffset(p1, it1.offset, 90.0))
                }

                PolygonInfoMarker(polygonInfo = it1, markerCenter = markerCenter)
            }

            it != null -> {
                PolygonResultMarker(
                    polygonSearchResult = it,
                    mostRightDotSelected = it.dots.maxByOrNull { dot -> dot.longitude },
                )
            }

            else -> NoMarker
        }
    }

    fun resolveBuildingStyle(
        it: MetroStateModel,
        metroLabelModel: MetroLabelModel,
        viewModel: MetroViewModel,
    ): Any? {
        return when (it.mode) {
            MetroMode.NONE -> EmptyMetroStyle

            MetroMode.DOTS -> DotsMetroStyle(it.items)

            MetroMode.HEATMAP -> HeatmapMetroStyle(it.items)

            MetroMode.SHAPES -> {
                // SHAPES mode without coordinates falls back to the empty style.
                val coordinates = it.coordinates()
                    ?: return EmptyMetroStyle

                // The saved copy is built from viewModel.state(), not from it. The
                // ShapesMetroStyle built in this call still reads it.areClustersSelected as it was
                // passed in.
                if (!it.areClustersSelected) {
                    viewModel.state().value.copy(
                        areClustersSelected = true
                    ).also { model ->
                        viewModel.stateStore.save(model, "METRO_STATE_MODEL_KEY")
                    }
                }

                ShapesMetroStyle(
                    isCluster = it.areClustersSelected,
                    coordinates = coordinates,
                    selectedPropertyTypeLabel = it.selectedPropertyTypeLabel,
                    maxPropertyCount = it.maxPropertyCount,
                    metroMaxCount = it.metroMaxCount,
                    isMetroStyleSelected = metroLabelModel.style == SelectedMetroStyle,
                )
            }
        }
    }

    fun resolveNavigationEvent(
        lastEvent: g2.I_2,
        handled: g2.I_2,
        navigationState: androidx.paging.LoadType,
    ): g2.I_2 {
        // && binds tighter than ||. handled wins when its a is larger, or when the a values are
        // equal and H_2.d returns true for the b values under navigationState; otherwise lastEvent
        // is kept. For example, with a values 3 and 2, handled is picked without calling H_2.d.
        return if (
            handled.a > lastEvent.a ||
            handled.a == lastEvent.a &&
            g2.H_2.d(handled.b, lastEvent.b, navigationState)
        ) {
            handled
        } else {
            lastEvent
        }
    }

    fun recordTimeout(
        callTimeout: io.ktor.util.pipeline.PipelineContext<*, *>,
        cfg: torvarex.E_2,
        scope: l8.c_2,
    ) {
        // The cast throws ClassCastException if the context is not a u8.d_2.
        val request = callTimeout.context as u8.d_2
        val protocolName = request.a.a.a
        // The protocol names "ws" and "wss" get no timeout handling at all.
        if (protocolName == "ws" || protocolName == "wss") {
            return
        }

        val pluginKey = torvarex.E_2.d
        // Per-request settings sit in a map under pluginKey. When the request has none but cfg
        // sets any of its three values, a fresh B_2 is created and stored there, and an empty
        // mutable map is created first if needed.
        val capabilities = request.f.d(o8.f_2.a) as Map<*, *>?
        var configuration = capabilities?.get(pluginKey) as torvarex.B_2?
        if (configuration == null && (cfg.a != null || cfg.b != null || cfg.c != null)) {
            configuration = torvarex.B_2()
            @Suppress("UNCHECKED_CAST")
            (request.f.a(o8.f_2.a) { mutableMapOf<Any, Any>() } as MutableMap<Any, Any>)[pluginKey] = configuration
        }
        if (configuration == null) {
            return
        }

        // Each field takes the request's own value first and cfg's otherwise. It is passed to
        // B_2.a and then written back, so later reads see the merged values.
        val timeoutB = configuration.b ?: cfg.b
        torvarex.B_2.a(timeoutB)
        configuration.b = timeoutB
        val timeoutC = configuration.c ?: cfg.c
        torvarex.B_2.a(timeoutC)
        configuration.c = timeoutC
        val timeoutA = configuration.a ?: cfg.a
        torvarex.B_2.a(timeoutA)
        configuration.a = timeoutA

        val requestTimeout = timeoutA ?: cfg.a
        // A null or Long.MAX_VALUE value launches no job.
        if (requestTimeout == null || requestTimeout == Long.MAX_VALUE) {
            return
        }

        val executionContext = request.e
        @Suppress("UNCHECKED_CAST")
        val job = scope.launch(
            block = torvarex.C_2(requestTimeout, request, executionContext, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit,
        )
        // The callback registered through request.e.K cancels the launched job when it runs.
        request.e.K { _: Throwable? -> job.cancel() }
    }
}
