/*
 * Keeps the saved ads shown on a map screen and the map state derived from them. The suspending
 * fetchSavedAds loads the ads from the repository into boundsState and, when there are any,
 * publishes in boundsFlow the bounds that enclose all their coordinates. removeSavedAd, also
 * reached through applySavedStatus, drops one ad from that list and from adCache and clears the
 * selection. pointsState follows the list, so a removal also updates the points. events exposes
 * the route flow that emitEvent feeds through navigate.
 */
package app.listing.map

import ad.AdRepository
import adapters.FunctionAdapter
import androidx.lifecycle.viewModelScope
import ad.data.model.AdResponse
import app.advertiser.call.DataWrapper
import app.bridge.DelegateBridge
import app.logging.AppLogger
import app.map.LatLngConverter
import app.map2.LatLngBoundsArea
import app.presentation.RouteViewModel
import callbacks.ViewModelFunctions
import com.google.android.gms.maps.model.LatLngBounds
import app.address.search.FlowCollectorMapper
import functions.SavedAdFunctions
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import mapper.UiMapper
import marker.AdMarker
import savedads.SavedAdsRepository
import app.ad.model.AdUiModel
import app.main.events.UiEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import pins.MapPoint

class SavedAdsMapViewModel(
    private val savedAdsRepository: SavedAdsRepository,
    internal val adsUseCase: AdRepository,
    private val mapProvider: DelegateBridge,
    dataWrapper: DataWrapper,
    uiMapper: UiMapper
) : RouteViewModel() {

    /**
     * Holds the bounds of the loaded ads. It stays null until a fetch returns at least one ad, and
     * removing an ad does not recompute it.
     */
    private val savedAdsState = MutableStateFlow<LatLngBoundsArea?>(null)
    val boundsFlow = savedAdsState.asStateFlow()
    /**
     * Holds the current saved ads. Each successful fetch replaces it and removeSavedAd shrinks it.
     */
    private val savedAds = MutableStateFlow<List<AdResponse>>(emptyList())
    val boundsState = savedAds.asStateFlow()
    internal val selectedAdFlow = MutableStateFlow<AdUiModel?>(null)
    val selectedAdState = selectedAdFlow.asStateFlow()
    /**
     * Maps ad ids to markers. removeSavedAd takes an entry out and hands it back to its caller.
     */
    val adCache = mutableMapOf<String, AdMarker>()
    /**
     * Shared while collected and kept for 5 seconds after the last collector leaves. It reads as
     * an empty map before the first value arrives.
     */
    val uiState = FlowCollectorMapper(dataWrapper.currentUserFlow(), 1)
        .mapLatest(AdDetailFragment(null, uiMapper, 0))
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000L),
            emptyMap()
        )

    internal suspend fun fetchSavedAds() {
        when (val savedAdsResponse = savedAdsRepository.getSavedAds()) {
            is SuccessResult -> {
                // The cast only checks for a list. The sequence below filters the elements and
                // maps them into AdResponse values.
                val savedAdsList = savedAdsResponse.data as List<*>
                AppLogger.debug(
                    "SavedAdsMapViewModel",
                    "Fetching saved ads: %d",
                    savedAdsList.size
                )
                val loadedAds: List<AdResponse> = savedAdsList.asSequence()
                    .filter(SavedAdFunctions(6))
                    .map(FunctionAdapter(ViewModelFunctions(this, 6), 1))
                    .map(SavedAdFunctions<AdResponse>(7))
                    .toList()
                // Published even when empty, so the list clears, while the bounds keep their
                // previous value in that case.
                this.savedAds.value = loadedAds
                if (loadedAds.isNotEmpty()) {
                    // Bounds that enclose every saved ad on the map.
                    val builder = LatLngBounds.Builder()
                    for (element in loadedAds) {
                        builder.include(LatLngConverter.toGoogleLatLng(element.coordinates))
                    }
                    val bounds = builder.build()
                    val southwest = bounds.southwest
                    val northeast = bounds.northeast
                    val boundsArea = LatLngBoundsArea(
                        LatLngConverter.fromGoogleLatLng(southwest),
                        LatLngConverter.fromGoogleLatLng(northeast)
                    )
                    // The Google bounds are kept alongside the converted corners. For example, ads
                    // at (45, 9) and (46, 10) give a southwest of (45, 9) and a northeast of (46,
                    // 10).
                    boundsArea.bounds = bounds
                    savedAdsState.value = boundsArea
                }

            }

            is ErrorResult -> {
                // A failure is only logged, and the list and the bounds keep their previous
                // values.
                AppLogger.logError("SavedAdsMapViewModel", "Exception: ", savedAdsResponse.exception)
            }
        }
    }

    fun removeSavedAd(adId: String): AdMarker? {
        // Null when no marker is cached for the id.
        val ad = adCache.remove(adId)
        // Cleared on every removal, even when a different ad was selected.
        selectedAdFlow.value = null
        val filteredAds = boundsState.value.let { list ->
            list.filter { savedAd -> savedAd.id != adId }
        }
        savedAds.value = filteredAds
        return ad
    }


    /** The points of the saved ads on the map. */
    val pointsState: Flow<List<MapPoint>> = boundsState.map { list -> list.map { MapPoint(it.id, it.coordinates) } }

    /** The routes of the screen: the ad detail to open. */
    val events: Flow<UiEvent>
        get() = routeFlow

    fun emitEvent(event: UiEvent) = navigate(event)

    /** The ad of [adId] is no longer saved: it leaves the map. */
    fun applySavedStatus(adId: String?) {
        // A null id changes nothing.
        if (adId != null) removeSavedAd(adId)
    }
}
