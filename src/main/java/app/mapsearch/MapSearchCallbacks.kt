/*
 * Dispatches two-argument callbacks from MapSearchFragment on caseIndex: cases 0 and 1 record a
 * carousel selection, case 2 stores an ad's carousel page index and may track a listing view, case
 * 3 reacts to a bottom-sheet result bundle, and any other index handles a change of carousel
 * position. The branches read and write fragment fields such as selectedCarouselIndex,
 * isSearchInArea and isFocusingCamera, some of which the state collector and the search-area click
 * listener also use. The order of these events therefore decides whether the camera refocuses or
 * marker search is cleared. Every case returns Unit.
 */
package app.mapsearch

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ad.model.AdUiModel
import app.ads.analytics.LightMapListingViewedEvent
import app.logging.AppLogger
import app.mapsearch.model.MapMarkerModel
import app.mapsearch.model.MbrFraming
import app.mapsearch.MapSearchFragment.Companion.getMarkerItem
import search.results2.CarouselState
import app.search.state.SearchStateSaver
import app.sorting.AnimationUtils2
import app.util4.MapDelegate
import app.utils.CommonUtils
import it.mivenia.android.widget.ListingViewMap
import mapping.AdMapper
import search.ui.model.CarouselSelection
import user.tracking.AnalyticsManager
import java.util.ArrayList
import java.util.NoSuchElementException

class MapSearchCallbacks(val fragment: MapSearchFragment, val caseIndex: Int) : Function2<Any?, Any?, Any> {

    override fun invoke(o: Any?, o1: Any?): Any {

        val b1 = fragment

        when (caseIndex) {
            // Cases 0 and 1 differ only in the view-model method they call, setCarouselSelection
            // here and selectCarouselSelection in case 1. Both store the index in
            // selectedCarouselIndex first.
            0 -> {
                val c = o as AdUiModel
                val intValue = o1 as Int

                b1.selectedCarouselIndex = intValue
                val selection = CarouselSelection(c, intValue)
                b1.viewModel.setCarouselSelection(selection)
            }

            1 -> {
                val c = o as AdUiModel
                val intValue = o1 as Int

                b1.selectedCarouselIndex = intValue
                val carouselSelection = CarouselSelection(c, intValue)
                b1.viewModel.selectCarouselSelection(carouselSelection)
            }

            2 -> {
                val c = o as AdUiModel
                val integer = o1 as Int
                val intValue = integer

                // Replaces pageIndexMap in carouselState with a copy that holds this ad's page
                // index. The loop retries compareAndSet until the value it read is still current
                // at write time, so a concurrent writer causes a retry rather than a lost write of
                // the whole state.
                val d1 = b1.viewModel.carouselState
                val map = d1.value.pageIndexMap.toMutableMap()
                map.put(c.id, integer)

                var value: CarouselState
                do {
                    value = d1.value
                } while (!d1.compareAndSet(value, value.copy(pageIndexMap = map)))
                val m0 = b1.viewModel
                val ad = c.ad
                // Fires LightMapListingViewedEvent at most once per ad id while that id stays in
                // the repository's trackedIds, and only from page index 2 on. Pages 0 and 1 record
                // the index but track nothing; the first visit to page 2 or later adds the id, so
                // later pages skip it.
                if (ad != null) {
                    val tracker = m0.searchRepository
                    val trackedIds = tracker.trackedIds
                    val hasNot = !trackedIds.contains(ad.id ?: "")
                    if (hasNot && intValue >= 2) {
                        val id = ad.id
                        trackedIds.add(id ?: "")
                        val adInfo = AdMapper.toAdInfo(ad)
                        val advertiserInfo = CommonUtils.toAdvertiserInfo(ad)
                        val event = LightMapListingViewedEvent(adInfo, advertiserInfo)
                        AnalyticsManager.instance.track(event)
                    }
                }
            }

            3 -> {
                val s = o as String
                val bundle = o1 as Bundle

                // An offset in the bundle is stored in mapPadding and applied at once,
                // independently of any state key in the same bundle.
                if (bundle.containsKey("bottom_sheet_offset_key")) {
                    b1.mapPadding = bundle.getInt("bottom_sheet_offset_key")
                    b1.setMapPadding(b1.mapPadding)
                }

                if (bundle.containsKey("bottom_sheet_state_key")) {

                    // Bottom-sheet state 4 may refocus the camera and sets isSearchInArea. State 6
                    // clears marker search when a state-4 area search is pending. Any other value
                    // only resets isSearchInArea.
                    when (bundle.getInt("bottom_sheet_state_key")) {

                        4 -> {

                            // Refocusing is skipped while the map is visible or a focus move is
                            // already in progress; the state collector clears isFocusingCamera
                            // after its next framing move.
                            if (!b1.isMapVisible && b1.isFocusingCamera.not()) {
                                val d: MapDelegate? = b1.map

                                if (d != null) {
                                    val markers = b1.markers

                                    if (!markers.isEmpty()) {
                                        // mapList has one entry per marker, in the map's iteration
                                        // order, with null for a null marker value, so the
                                        // priority scan below can pick null.
                                        val mapList: MutableList<MapMarkerModel?> = ArrayList(markers.size)
                                        val iterator = markers.values.iterator()

                                        while (iterator.hasNext()) {
                                            val fVar = iterator.next()
                                            mapList.add(if (fVar != null) fVar.getMarkerItem() else null)
                                        }

                                        // Picks the marker with the highest priority; the first one wins on ties.
                                        val markerIterator = mapList.iterator()
                                        // markers was checked non-empty and mapList matches its
                                        // size, so this throw is not reached.
                                        if (!markerIterator.hasNext()) {
                                            throw NoSuchElementException()
                                        }
                                        var topMarker: MapMarkerModel? = markerIterator.next()
                                        if (markerIterator.hasNext()) {
                                            var d1 = AnimationUtils2.priorityOf(topMarker?.priority)

                                            do {
                                                val o2 = markerIterator.next()
                                                val d2 = AnimationUtils2.priorityOf(o2?.priority)

                                                if (d1 < d2) {
                                                    topMarker = o2
                                                    d1 = d2
                                                }
                                            } while (markerIterator.hasNext())
                                        }

                                        if (topMarker != null) {
                                            val b2 = d.getCameraPosition().zoom
                                            // The zoom is the current zoom plus a step clamped to [2,
                                            // 3], then clamped to [focusZoom, 21]. For example,
                                            // zoom 10 with 4 markers gives (11 / 2) * 10 / 4 =
                                            // 13.75, capped to 3, so the zoom is 13, which rises
                                            // to 15 if focusZoom is 15. coerceIn throws
                                            // IllegalArgumentException if focusZoom is above 21.
                                            val focusZoomLevel =
                                                (Math.max(2.0f, Math.min((21.0f - b2) / 2 * b2 / markers.size, 3.0f)) + b2)
                                                    .coerceIn(b1.focusZoom, 21.0f)

                                            val mbr = topMarker.mbr

                                            var samaritan: MbrFraming? = null

                                            // mbr is read as comma-separated lat1,lng1,lat2,lng2;
                                            // for example 45.1,9.1,45.5,9.3 gives lat1 45.1, lng1
                                            // 9.1, lat2 45.5 and lng2 9.3. Fewer than four parts
                                            // or a non-number throws a RuntimeException, which the
                                            // catch logs and turns into null, so the camera stays
                                            // where it is.
                                            if (mbr != null && mbr.length > 0) {
                                                samaritan = try {
                                                    AppLogger.debug(
                                                        "MapSearchFragment",
                                                        "Focus camera on marker with zoomLevel $focusZoomLevel"
                                                    )

                                                    val list1 = mbr.split(",")

                                                    if (list1.isEmpty() == false) {
                                                        MbrFraming(
                                                            lat1 = list1.get(0).toDouble(),
                                                            lat2 = list1.get(2).toDouble(),
                                                            lng1 = list1.get(1).toDouble(),
                                                            lng2 = list1.get(3).toDouble(),
                                                            padding = 0,
                                                            zoom = focusZoomLevel
                                                        )
                                                    } else {
                                                        null
                                                    }
                                                } catch (ex: RuntimeException) {
                                                    AppLogger.logError(
                                                        "MapSearchFragment",
                                                        "Mbr is invalid: %s",
                                                        null,
                                                        mbr
                                                    )
                                                    null
                                                }
                                            }

                                            if (samaritan != null) {
                                                b1.cameraManager.moveCamera(d, samaritan, true)
                                                // isFocusingCamera is set only after a real move, so
                                                // a failed mbr parse leaves later state-4 events
                                                // free to try again.
                                                b1.isFocusingCamera = true
                                            }
                                        }
                                    }
                                }
                            }

                            // Set on every state-4 event, even when no camera move happened; this
                            // arms the marker-search clear in state 6 and is passed to
                            // buildMapState by the search-area click listener.
                            b1.isSearchInArea = true

                            if (b1.isAdsVisible) {
                                val cbnd: Bundle = AdMapper.toBundle(
                                    Pair(
                                        "carousel_visibility_bundle_key",
                                        true
                                    )
                                )
                                b1.parentFragmentManager.setFragmentResult("map_request_key", cbnd)
                            }
                        }

                        6 -> {

                            // Marker search is cleared only when the map is not visible and an
                            // earlier state-4 event set isSearchInArea. The flag is reset in
                            // either case, so a second state-6 event does nothing.
                            if (b1.isMapVisible.not() && b1.isSearchInArea)
                                b1.viewModel.clearMarkersSearch()
                            b1.isSearchInArea = false
                        }
                        else -> {
                            b1.isSearchInArea = false
                        }
                    }
                }
            }

            else -> {
                // o is the newly selected adapter position; o1 matters here only by its sign and
                // as the second argument to getAdjacentAdFromAdapter.
                val intValue = o as Int
                val intValue1 = o1 as Int

                b1.selectedCarouselIndex = intValue
                AppLogger.debug(
                    "MapSearchFragment",
                    "Select ad at position: $intValue"
                )
                // Picks the neighbour: a positive second value means the item before, otherwise
                // the item after. For example, position 3 with 1 gives 2, and with 0 or -1 gives
                // 4.
                val i = if (intValue1 > 0) intValue - 1 else intValue + 1
                val layoutManager: RecyclerView.LayoutManager? = b1.binding.carousel.getLayoutManager()
                val hSwitchWrapper = layoutManager as? LinearLayoutManager

                if (hSwitchWrapper != null) {
                    // findViewByPosition returns null for positions not laid out, and the safe
                    // cast gives null for views that are not ListingViewMap, so either update may
                    // be skipped. Gallery input goes off on the neighbour and on for the selected
                    // item.
                    val map = hSwitchWrapper.findViewByPosition(i) as? ListingViewMap
                    val map1 = hSwitchWrapper.findViewByPosition(intValue) as? ListingViewMap

                    if (map != null) {
                        map.setGalleryUserInputEnabled(false)
                    }
                    if (map1 != null) {
                        map1.setGalleryUserInputEnabled(true)
                    }
                }

                val adapter = b1.carouselAdapter
                val c = adapter.getItem(intValue)
                val m0 = b1.viewModel
                val search = m0.getCurrentSearch()

                // The trackedIds cleanup and the search save run only when the adapter has an item
                // at this position that carries an ad; an id not in trackedIds is left as is.
                if (c != null && c.ad != null) {
                    val tracker = m0.searchRepository
                    val a1 = c.id
                    val trackedIds = tracker.trackedIds

                    if (trackedIds.isEmpty() == false && trackedIds.contains(a1)) {
                        trackedIds.remove(a1)
                    }

                    SearchStateSaver.saveSearch(tracker.dataStore.getStore(), search)
                }

                // selectCarouselItem runs even when c is null. Afterwards the adjacent ad from
                // getAdjacentAdFromAdapter, if there is one, has its marker preloaded from its
                // coordinates.
                b1.selectCarouselItem(c)
                val c1 = b1.getAdjacentAdFromAdapter(intValue, intValue1)

                if (c1 != null) {
                    b1.preloadMarkerFromAdCoordinates(c1)
                }
            }
        }

        return Unit
    }
}
