/*
 * Turns values from the fragment's view-model flows into map and UI changes: camera moves, the
 * swipe-refresh spinner, subscription prompts, city markers, city image requests, and metro lines
 * with station markers. One collector instance is built per flow, and its kind picks the emit
 * branch, so each flow must be paired with the kind that matches its element type. All state lives
 * in the fragment: its map, stationList, stationMarkers, snackbarHandler and pendingRequests are
 * read and changed here. Image requests appended to pendingRequests hand their results to target
 * objects that hold the fragment or a marker. Several branches clear the map first, so those
 * events replace what was drawn before.
 */
package app.velvadex

import app.common.util.AlertDialogBuilder
import app.helpers2.CommonUtils
import app.map.search2.DelegatingHelper
import app.image.ImageTarget
import app.logging.AppLogger
import app.map2.CameraUpdates
import app.map2.CoordinateConverter
import app.map2.LatLngBoundsArea
import app.map2.LatLngConverter
import app.map2.MapAnimation
import app.map2.MapAnimationCallback
import app.map2.MapMarker
import app.map2.MapUtils
import app.metro.events.MarkerEvent
import app.metro.events.VelvaDexEvent
import app.metro.events.MetroUiEvent
import app.metro.events.SubscriptionEvent
import metro.model.CityMetroStation
import app.ad.DelegatingHandler
import com.google.android.gms.maps.model.LatLngBounds
import app.common2.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.snackbar.Snackbar
import it.mivenia.android.R
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.geo.metro.domain.model.MetroStation
import it.mivenia.android.mobileservices.maps.model.LatLng
import kotlinx.coroutines.flow.FlowCollector
import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import android.graphics.Color
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Handles one flow's values. `kind` fixes the type each value is cast to: 0 MetroUiEvent, 1
 * Boolean, 2 SubscriptionEvent, 3 MarkerEvent, anything else VelvaDexEvent. A value of another
 * type throws ClassCastException.
 */
class VelvaDexCollector(
    private val fragment: ZonePolygonsFragment,
    private val kind: Int,
) : FlowCollector<Any> {

    /**
     * Runs once for each emitted value. If an event subtype is not matched inside a branch,
     * nothing happens, except in the last branch, where it clears the map.
     */
    override suspend fun emit(value: Any) {
        when (kind) {
            0 -> {
                val event = value as MetroUiEvent
                if (event is MetroUiEvent.FitBoundsEvent) {
                    val bounds = event.boundingBox
                    ServiceLocator.provider.appComponent().mapConverter()
                    val map = fragment.map
                    // With no map the event is dropped rather than kept for later.
                    if (map != null) {
                        ServiceLocator.mapServices()
                        // LatLngBounds.Builder extends its box to cover every included point, so
                        // build() yields a proper southwest/northeast box even if upperRight and
                        // bottomLeft arrive swapped.
                        val builder = LatLngBounds.Builder()
                        val gmsBounds = builder
                            .include(LatLngConverter.toGoogle(CoordinateConverter.toLatLng(bounds.upperRight)))
                            .include(LatLngConverter.toGoogle(CoordinateConverter.toLatLng(bounds.bottomLeft)))
                            .build()
                        // The normalised corners are converted back to the mobile LatLng type for
                        // LatLngBoundsArea, and the Google bounds object is then assigned as well,
                        // so newLatLngBounds receives the built box.
                        val boundsArea = LatLngBoundsArea(
                            LatLngConverter.toMobile(gmsBounds.southwest),
                            LatLngConverter.toMobile(gmsBounds.northeast)
                        )
                        boundsArea.bounds = gmsBounds
                        val padding = fragment.padding
                        val cameraUpdate = CameraUpdates.newLatLngBounds(
                            boundsArea.bounds,
                            padding
                        )
                        // The duration comes from the map_animation_duration integer resource, and
                        // this case passes a MapAnimationCallback built on the fragment.
                        map.animateCamera(
                            MapAnimation(cameraUpdate),
                            fragment.resources.getInteger(R.integer.map_animation_duration),
                            MapAnimationCallback(fragment)
                        )
                    }
                } else if (event is MetroUiEvent.CenterOnLocationEvent) {
                    val location = event.location
                    ServiceLocator.provider.appComponent().mapConverter()
                    val map = fragment.map
                    if (map != null) {
                        // The location is converted to a Google LatLng, and 15.0f is passed as the
                        // second argument.
                        val cameraUpdate = CameraUpdates.newLatLng(LatLngConverter.toGoogle(location), 15.0f)
                        // Uses the same resource duration as the fit-bounds case but passes no
                        // callback.
                        map.animateCamera(
                            MapAnimation(cameraUpdate),
                            fragment.resources.getInteger(R.integer.map_animation_duration),
                            null
                        )
                    }
                }
            }
            1 -> {
                val loading = value as Boolean
                // The Boolean is applied as it arrives: true shows the refresh spinner and false
                // hides it, with no debouncing or ordering checks.
                fragment.binding.swipeRefresh.isRefreshing = loading
            }
            2 -> {
                val event = value as SubscriptionEvent
                if (event is SubscriptionEvent.SubscriptionPremium) {
                    val view = fragment.view
                    // A fragment with no view shows no prompt, and the event is not retried.
                    if (view != null) {
                        // LENGTH_INDEFINITE keeps the snackbar on screen until it is dismissed,
                        // for example through the OK action that calls dismissPromo.
                        val snackbar = Snackbar.make(
                            view,
                            R.string.message_please_subscribe,
                            Snackbar.LENGTH_INDEFINITE
                        )
                        val snackbarView = snackbar.view
                        val delegating = DelegatingHelper(snackbar, snackbarView)
                        delegating.setAction(R.string.global_ok) {
                            fragment.dismissPromo()
                        }
                        // applyTheme runs after the action is set and before the snackbar is
                        // wrapped in the handler.
                        delegating.applyTheme(2)
                        val handler = DelegatingHandler(delegating.snackbar)
                        // Each premium event stores a new handler on the fragment and replaces the
                        // previous reference.
                        fragment.snackbarHandler = handler
                        (handler.target as Snackbar).show()
                    }
                } else if (event is SubscriptionEvent.SubscriptionTrial) {
                    val context = fragment.context
                    // A detached fragment has a null context, so no trial dialog is shown.
                    if (context != null) {
                        val builder = AlertDialogBuilder(context)
                        builder.setTitle(fragment.getString(R.string.subscription_trial_title))
                        builder.setMessage(fragment.getString(R.string.subscription_trial_message))
                        // The dialog is non-cancelable and its OK button has no listener, so it
                        // only acknowledges the trial and triggers nothing further.
                        builder.setCancelable(false)
                        builder.setPositiveButton(android.R.string.ok, null)
                        builder.show()
                    }
                }
            }
            3 -> {
                val event = value as MarkerEvent
                if (event is MarkerEvent.AddCityMarker) {
                    val cityModel = event.city
                    val context = fragment.context
                    // The icon URL comes from the city, but the MetroImageTarget receives the
                    // event's station, with third argument 1. No request is built without a
                    // context.
                    val request = if (context != null) {
                        val station = event.station
                        val imageTarget = MetroImageTarget(fragment, station, 1)
                        CommonUtils.buildImageRequest(context, cityModel.iconUrl, imageTarget)
                    } else {
                        null
                    }
                    if (request != null) {
                        // The built request is appended to pendingRequests, so that list grows by
                        // one for each AddCityMarker event handled while attached.
                        fragment.pendingRequests.add(request)
                    }
                }
            }
            else -> {
                val event = value as VelvaDexEvent
                if (event is VelvaDexEvent.ShowCityMarkers) {
                    val map = fragment.map
                    if (map != null) {
                        // Clearing the map removes what earlier events drew, so after this loop
                        // only this event's cities have markers.
                        map.clear()
                    }
                    val cities = event.cities
                    // A single blank 50x50 ARGB_8888 bitmap is made per event. Each city's
                    // descriptor is built from it, so all markers start with the same empty
                    // placeholder.
                    val bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)
                    // index counts cities from 0, so the new targets are inserted at positions 0,
                    // 1, 2… ahead of existing entries. For example, a stationList of [A, B] with
                    // three cities becomes [T0, T1, T2, A, B].
                    var index = 0
                    for (cityModel in cities) {
                        val position = cityModel.iconPosition
                        val latLng = CoordinateConverter.toLatLng(position)
                        val descriptor = fragment.bitmapDescriptorFactory.fromBitmap(bitmap)
                        val map2 = fragment.map
                        var mapMarker: MapMarker? = null
                        if (map2 != null) {
                            val markerOptions = MarkerOptions()
                                .position(LatLngConverter.toGoogle(latLng))
                                .icon(descriptor)
                                .visible(false)
                                .anchor(0.5f, 0.5f)
                            // addMarker may return null. In that case mapMarker stays null, but a
                            // target and an image request are still created for the city.
                            val google = map2.addMarker(markerOptions)
                            if (google != null) {
                                mapMarker = MapMarker(google)
                            }
                        }
                        if (mapMarker != null) {
                            // The marker carries the whole city model as its tag.
                            mapMarker.setTag(cityModel)
                        }
                        val list = fragment.stationList
                        // requireContext throws IllegalStateException when the fragment is not
                        // attached to a context.
                        val context2 = fragment.requireContext()
                        val width = fragment.markerSize
                        val factory2 = fragment.bitmapDescriptorFactory
                        val markerTarget = MetroMarkerTarget(context2, mapMarker, width, factory2)
                        list.add(index, markerTarget)
                        val context3 = fragment.context
                        val request2 = if (context3 != null) {
                            // The target just inserted at index is read back and cast to
                            // ImageTarget before it is passed to the image request.
                            val mapMarker2 = list.get(index) as ImageTarget
                            CommonUtils.buildImageRequest(context3, cityModel.iconUrl, mapMarker2)
                        } else {
                            null
                        }
                        if (request2 != null) {
                            fragment.pendingRequests.add(request2)
                        }
                        index++
                    }
                } else if (event is VelvaDexEvent.ShowCityPolygons) {
                    val map = fragment.map
                    if (map != null) {
                        map.clear()
                    }
                    for (cityModel2 in event.cities) {
                        val context4 = fragment.context
                        val request3 = if (context4 != null) {
                            CommonUtils.buildImageRequest(
                                context4,
                                cityModel2.iconUrl,
                                MetroImageTarget(fragment, cityModel2, 0)
                            )
                        } else {
                            null
                        }
                        if (request3 != null) {
                            fragment.pendingRequests.add(request3)
                        }
                    }
                } else if (event is VelvaDexEvent.ShowMetroLines) {
                    val metroLines = event.lines
                    for (metroLineModel in metroLines) {
                        val polylineModelList = metroLineModel.polylines
                        for (polylineModel in polylineModelList) {
                            val polylineModels = polylineModel.segments
                            for (polylineModel2 in polylineModels) {
                                // latLngs copies the segment's points in order, so each polyline
                                // keeps its segment's drawing order.
                                val latLngs = ArrayList<LatLng>()
                                // parseColor throws on a null or malformed string such as
                                // "blue-ish". The error is logged and the colour of
                                // R.color.upizza_pink_600 is passed to the polyline instead.
                                val color = try {
                                    Color.parseColor(metroLineModel.color)
                                } catch (e: Exception) {
                                    // Parsing sits inside the segment loop, so a line with a bad
                                    // colour string logs once for each of its segments.
                                    AppLogger.logThrowable("VelvaDexFragment", e)
                                    ContextCompat.getColor(fragment.requireContext(), R.color.upizza_pink_600)
                                }
                                for (latLng in polylineModel2) {
                                    latLngs.add(latLng)
                                }
                                val map2 = fragment.map
                                // Without a map the segment is skipped, but the colour has already
                                // been parsed.
                                if (map2 != null) {
                                    val polylineOptions = PolylineOptions()
                                    // The list is sized to the point count and filled in the same
                                    // order as latLngs.
                                    val googleLatLngs = ArrayList<com.google.android.gms.maps.model.LatLng>(latLngs.size)
                                    for (latLng2 in latLngs) {
                                        googleLatLngs.add(LatLngConverter.toGoogle(latLng2))
                                    }
                                    for (googleLatLng in googleLatLngs) {
                                        polylineOptions.add(googleLatLng)
                                    }
                                    // Every line uses the same style: width 6, non-geodesic
                                    // (straight) edges, and zIndex 1000, which draws it above
                                    // overlays with a lower zIndex.
                                    polylineOptions.width(6.0f)
                                    polylineOptions.color(color)
                                    polylineOptions.geodesic(false)
                                    polylineOptions.zIndex(1000.0f)
                                    map2.addPolyline(polylineOptions)
                                }
                            }
                        }
                    }
                    // stationMarkers maps station ids to possibly null markers; both paths below
                    // change it in place.
                    val stationMarkersMap = fragment.stationMarkers
                    val addMarkers = event.updateMarkers
                    val mobileServicesProvider = event.stations
                    // When updateMarkers is true, existing markers are compared with the new
                    // stations. For example, markers for ids {1, 2, 3} and stations [2, 3, 4]
                    // remove marker 1, and then addStationMarker runs for stations 2, 3 and 4.
                    if (addMarkers) {
                        // Ids are collected during the loop and removed afterwards, because
                        // removing entries from a standard mutable map while iterating over it can
                        // throw ConcurrentModificationException.
                        val markersToRemove = ArrayList<Long>()
                        val iterator = stationMarkersMap.entries
                        for (entry in iterator) {
                            val stationId = entry.key
                            // any scans the whole station list for each marker entry, so the check
                            // costs markers × stations comparisons.
                            val stillVisible = mobileServicesProvider.any { it.id == stationId }
                            if (!stillVisible) {
                                // A null marker value has nothing to remove from the map, but its
                                // id is still dropped from stationMarkers.
                                entry.value?.remove()
                                markersToRemove.add(stationId)
                            }
                        }
                        for (id in markersToRemove) {
                            stationMarkersMap.remove(id)
                        }
                        for (station in mobileServicesProvider) {
                            ZonePolygonsFragment.addStationMarker(fragment, station)
                        }
                    } else {
                        val map = fragment.map
                        if (map != null) {
                            map.clear()
                        }
                        stationMarkersMap.clear()
                        for (station in mobileServicesProvider) {
                            ZonePolygonsFragment.addStationMarker(fragment, station)
                        }
                        val metroModel = event.city
                        val iconUrl = event.showStationIcons
                        val radiiCircles = fragment.pendingRequests
                        val polygonSameAreas = event.stationGroups
                        val cityId = metroModel.iconUrl
                        // When showStationIcons is true, each name group gets a StationGroupTarget
                        // request. Otherwise each group gets a hidden placeholder marker and a
                        // MetroMarkerTarget request.
                        if (iconUrl) {
                            val allStations = ArrayList<MetroStation>()
                            for (polygonSameArea in polygonSameAreas) {
                                allStations.addAll(polygonSameArea.stations)
                            }
                            // Stations from all stationGroups are regrouped by name in first-seen
                            // order, so same-named stations from different groups merge. For
                            // example, groups [A, B] and [A, C] give A with two stations, then B
                            // and C with one each.
                            val grouped = LinkedHashMap<String, MutableList<MetroStation>>()
                            for (station in allStations) {
                                val name = station.name
                                var l = grouped.get(name)
                                if (l == null) {
                                    l = ArrayList()
                                    grouped.put(name, l)
                                }
                                l.add(station)
                            }
                            for (entry in grouped.entries) {
                                val groupStations = entry.value
                                // first() cannot fail here, because a name group is created only
                                // when a station is added to it.
                                val firstStation = groupStations.first()
                                // Every station in the group is mapped through event.pickOf, and
                                // the results are wrapped with the city into the CityMetroStation
                                // handed to the target.
                                val cityStation = CityMetroStation(metroModel, groupStations.map(event::pickOf))
                                val context5 = fragment.context
                                val request = if (context5 != null) {
                                    CommonUtils.buildImageRequest(
                                        context5,
                                        cityId,
                                        StationGroupTarget(fragment, firstStation, cityStation)
                                    )
                                } else {
                                    null
                                }
                                // Requests go into pendingRequests, here held as radiiCircles,
                                // just like the other branches' requests.
                                if (request != null) {
                                    radiiCircles.add(request)
                                }
                            }
                        } else {
                            val allStations2 = ArrayList<MetroStation>()
                            for (polygonSameArea2 in polygonSameAreas) {
                                allStations2.addAll(polygonSameArea2.stations)
                            }
                            // The grouping works the same way as in the branch above, by name in
                            // first-seen order.
                            val grouped2 = LinkedHashMap<String, MutableList<MetroStation>>()
                            for (station2 in allStations2) {
                                val name2 = station2.name
                                var l2 = grouped2.get(name2)
                                if (l2 == null) {
                                    l2 = ArrayList()
                                    grouped2.put(name2, l2)
                                }
                                l2.add(station2)
                            }
                            for (entry2 in grouped2.entries) {
                                val groupStations2 = entry2.value
                                val firstStation2 = groupStations2.first()
                                // The marker is placed at the group's first station. The other
                                // stations in the group appear only in the marker's tag.
                                val stationLatLng = LatLng(
                                    firstStation2.latitude,
                                    firstStation2.longitude
                                )
                                ServiceLocator.mapServices()
                                val iconContext = fragment.requireContext()
                                // A new descriptor is created for each group from
                                // STATION_MARKER_ICON. requireContext throws if the fragment is
                                // detached.
                                val desc = MapUtils.createBitmapDescriptor(
                                    iconContext,
                                    ZonePolygonsFragment.STATION_MARKER_ICON
                                )
                                val map2 = fragment.map
                                var mapMarker3: MapMarker? = null
                                if (map2 != null) {
                                    val markerOptions2 = MarkerOptions()
                                        .position(LatLngConverter.toGoogle(stationLatLng))
                                        .icon(desc)
                                        .visible(false)
                                        .anchor(0.5f, 0.5f)
                                    // addMarker may return null, and the loop then continues with
                                    // a null mapMarker3.
                                    val google = map2.addMarker(markerOptions2)
                                    if (google != null) {
                                        mapMarker3 = MapMarker(google)
                                    }
                                }
                                // With a null marker no tag is set, but a MetroMarkerTarget is
                                // still built and its request is queued.
                                if (mapMarker3 != null) {
                                    val cityStation2 = CityMetroStation(metroModel, groupStations2.map(event::pickOf))
                                    mapMarker3.setTag(cityStation2)
                                }
                                val context6 = fragment.requireContext()
                                val width2 = fragment.markerSize
                                val factory3 = fragment.bitmapDescriptorFactory
                                // Unlike the city-marker branch, this target is not added to
                                // stationList.
                                val markerTarget2 = MetroMarkerTarget(context6, mapMarker3, width2, factory3)
                                val context7 = fragment.context
                                val request2 = if (context7 != null) {
                                    CommonUtils.buildImageRequest(context7, cityId, markerTarget2)
                                } else {
                                    null
                                }
                                if (request2 != null) {
                                    radiiCircles.add(request2)
                                }
                            }
                        }
                    }
                } else {
                    // Any other VelvaDexEvent empties the map.
                    val map = fragment.map
                    // Only the map is cleared; stationMarkers, stationList and pendingRequests are
                    // left as they are.
                    if (map != null) {
                        map.clear()
                    }
                }
            }
        }
    }
}
