/*
 * Collects values from several flows into MapSearchFragment, with caseIndex choosing how each
 * value is cast and applied. Search results feed the carousel adapter, booleans toggle the
 * progress bar, refresh button and map label, and loaded map state redraws the search circle or
 * polygons, frames the camera and starts marker drawing. The loaded branch treats polygonsBounds
 * as shared state, so bounds added once block further drawing until they are cleared. It also
 * clears isFocusingCamera after a framing move, which lets the callbacks focus the camera again on
 * bottom-sheet state 4.
 */
package app.mapsearch

import com.google.android.gms.maps.GoogleMap
import geomapper.MapGeoMapper
import android.view.View
import anim.AnimatorUtils
import app.logging.AppLogger
import app.map.CameraPosition2
import app.map.MapViewState
import app.search.results.EmptyResults
import app.search.results.ErrorResults
import search.results2.Loaded
import app.search.results.LoadingState2
import app.search.results.SearchResultsState
import search.results2.WithAds
import it.mivenia.android.mobileservices.maps.model.LatLng
import kotlinx.coroutines.flow.FlowCollector
import launcher.FragmentLauncher
import progress.ProgressVisibilityRunnable
import shapes.MapShapes
import kotlin.NoWhenBranchMatchedException

class MapSearchStateCollector(val fragment: MapSearchFragment, val caseIndex: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {

        val b = fragment
        when (caseIndex) {
            0 -> {
                val uiMode = value as SearchResultsState

                // WithAds replaces the carousel list, and the commit callback receives i, the size
                // of the list shown before this submission.
                if (uiMode is WithAds) {
                    val items = uiMode.ads as List<adcarousel.CarouselAdItem>
                    val adapter = b.carouselAdapter
                    val i = adapter.getCurrentList().size
                    adapter.submitList(
                        items,
                        SubmitCommitCallback(i, adapter, b, items)
                    )
                } else if (uiMode is EmptyResults) {
                    b.hideCarousel()
                } else {
                    // Only EmptyResults and ErrorResults hide the carousel; any other state type
                    // throws NoWhenBranchMatchedException.
                    if (uiMode !is ErrorResults) {
                        throw NoWhenBranchMatchedException()
                    }
                    b.hideCarousel()
                }

                Unit
            }
            1 -> {
                val booleanValue = value as Boolean

                val progressBar = b.binding.progressBar

                // The change is posted to the progress bar's message queue, so it runs later on
                // the UI thread rather than directly inside emit.
                if (booleanValue) {
                    progressBar.post(ProgressVisibilityRunnable(progressBar, 2))
                } else {
                    progressBar.post(ProgressVisibilityRunnable(progressBar, 3))
                }

            }
            2 -> {
                val t = value as LoadingState2?

                if (t is Loaded) {

                    val loaded = t

                    // A non-null zoomLevel becomes focusZoom, the lower bound of the clamp the
                    // callbacks use when focusing the camera on a marker.
                    loaded.zoomLevel?.let {
                        b.focusZoom = it.toFloat()
                    }

                    val markers = loaded.markers
                    val poly = loaded.polygonsSearchArea

                    // The map is wiped only when there is neither a polygon area nor any marker:
                    // the stored bounds, the fragment's markers and every shape drawn on the
                    // GoogleMap are all cleared.
                    if (poly == null && (markers == null || markers.isEmpty())) {

                        AppLogger.info("MapSearchFragment", "clearMap")

                        b.polygonsBounds.clear()
                        b.clearMarkers()

                        val d_ = b.map
                        if (d_ != null) {
                            (d_.map as GoogleMap).clear()
                        }
                    }

                    if (loaded.shouldClearPreviousMarkersDrawing) {
                        // A requested clear of earlier markers happens only when ads are not
                        // visible or the carousel is hidden.
                        if (b.isAdsVisible == false || b.isCarouselHidden) {
                            b.clearMarkers()
                        }
                    }

                    if (poly != null) {

                        // The circle is drawn only while polygonsBounds is empty, and its bounds
                        // are added at once, so the polygon step below sees a non-empty list and
                        // draws nothing for the same state.
                        if (b.polygonsBounds.isEmpty()) {

                            val tmp = poly.circle

                            if (tmp != null) {

                                val d_ = b.map
                                if (d_ != null) {

                                    val pastBack = b.pinLayoutId.value
                                    val vlist = b.pinTextLayoutId.value

                                    val circleOptions = CameraPosition2()
                                    circleOptions.target = LatLng(tmp.latitude, tmp.longitude)
                                    circleOptions.bearing = tmp.radius
                                    circleOptions.zoom = 6.0f
                                    circleOptions.padding = pastBack
                                    circleOptions.duration = vlist
                                    circleOptions.tilt = 1000.0f

                                    b.polygonsBounds.add(
                                        MapGeoMapper.toBoundsArea(MapShapes.fromCircle(d_.addCircle(circleOptions)))
                                    )
                                }
                            }
                        }

                        if (b.polygonsBounds.isEmpty()) {

                            val coordinates = poly.coordinates

                            if (coordinates.isNotEmpty()) {

                                AppLogger.info("MapSearchFragment", "drawPolygons")

                                // mapNotNull drops empty coordinate lists, and every entry when
                                // there is no map, so bound can be shorter than coordinates;
                                // polygonsBounds is still replaced by it, even when it is empty.
                                val collectionSizeOrDefault = coordinates.mapNotNull { coor ->

                                    b.map?.let { d_ ->

                                        val pastBack = b.pinLayoutId.value
                                        val vlist = b.pinTextLayoutId.value

                                        if (!coor.isEmpty()) {
                                            val mbs = MapViewState()
                                            mbs.markers.addAll(coor)
                                            mbs.zoom = 6.0f
                                            mbs.minZoom = pastBack
                                            mbs.maxZoom = vlist
                                            mbs.tilt = 1000.0f
                                            mbs.animated = poly.animated

                                            d_.toPolyline(mbs)
                                        } else {
                                            null
                                        }
                                    }
                                }

                                val bound = collectionSizeOrDefault.map {
                                    MapGeoMapper.toBoundsArea(MapShapes.fromPolygon(it))
                                }

                                b.polygonsBounds.clear()
                                b.polygonsBounds.addAll(bound)

                            }
                        }

                    }

                    if (loaded.isCameraFramingOnSearchArea) {
                        val searchAreaFraming = loaded.searchAreaFraming

                        // Framing happens only while the map is not visible. isFocusingCamera is
                        // passed as the move's third argument and then reset, so one framing move
                        // follows each marker focus with that flag set.
                        if (searchAreaFraming != null && b.isMapVisible == false) {
                            val map = b.map
                            if (map != null) {
                                b.cameraManager.moveCamera(
                                    map,
                                    searchAreaFraming,
                                    b.isFocusingCamera
                                )
                                if (b.isFocusingCamera) {
                                    b.isFocusingCamera = false
                                }
                            }
                        }
                    }

                    if (b.map != null && markers != null && markers.isNotEmpty()) {
                        // The earlier drawing job is cancelled before a new one is launched for
                        // this markers list, and the new handle is kept in bottomSheetState for
                        // the next emission.
                        b.bottomSheetState?.cancel(null)
                        b.bottomSheetState = FragmentLauncher.launchDrawing(b, DrawMarkersLambda(markers, b, b))
                    }
                }
                Unit
            }
            3 -> {

                val booleanValue = value as Boolean

                val buttonSearchOnThisArea = b.binding.refreshButton

                buttonSearchOnThisArea.visibility = if (booleanValue) View.VISIBLE else View.GONE
                Unit
            }

            else -> {

                val booleanValue = value as Boolean

                // The label slides over 300 ms between one label height above its resting place
                // and 0: down into place when true, back up when false.
                if (booleanValue) {
                    val mapLabel = b.binding.mapLabel
                    val ofFloatTranslationY = AnimatorUtils.createTranslationYAnimator(
                        mapLabel,
                        -mapLabel.height.toFloat(),
                        0.0f
                    )
                    ofFloatTranslationY.duration = 300L
                    ofFloatTranslationY.addListener(VisibilityAnimatorListener(mapLabel, 1))
                    ofFloatTranslationY.start()
                } else {
                    val mapLabel = b.binding.mapLabel
                    val ofFloatTranslationY = AnimatorUtils.createTranslationYAnimator(
                        mapLabel,
                        0.0f,
                        -mapLabel.height.toFloat()
                    )
                    ofFloatTranslationY.duration = 300L
                    ofFloatTranslationY.addListener(VisibilityAnimatorListener(mapLabel, 0))
                    ofFloatTranslationY.start()
                }

                Unit
            }
        }
    }

}
