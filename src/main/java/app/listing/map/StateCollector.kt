/*
 * Applies each value from one of the fragment's view-model streams to the map screen.
 * CountFormatter events launch the fragment's permissionLauncher with their ad, position and image
 * index. Bounds move the camera unless a marker is selected. A new points list replaces every
 * marker and sets the action-bar title to a plural count. A selected ad highlights its marker, may
 * zoom in and slides the card in, while null slides it out. The selection path sets
 * selectedMarker, which the bounds path then reads.
 */
package app.listing.map

import com.google.android.gms.maps.GoogleMap
import ad.detail.presenter2.AdDetailInputSaved
import androidx.appcompat.app.AppCompatActivity
import app.ad.model.AdUiModel
import com.google.android.gms.maps.model.LatLng
import events.CountFormatter
import app.main.events.UiEvent
import flows.FlowCollector
import geo.LatLngConverter
import app.adapters.MultiTypeHolder
import app.map2.LatLngBoundsArea
import app.map2.MapMarker
import markers.MarkerSpec
import pins.MapPoint
import toolkit.ImageLoader

// kind selects the view-model stream handled: 0 events, 1 bounds, 2 points, else selection
internal class StateCollector(
    val fragment: ListingMapFragment,
    val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val event = value as UiEvent?
                if (event is CountFormatter) {
                    val savedEvent = event
                    fragment.permissionLauncher.launch(
                        AdDetailInputSaved(
                            savedEvent.ad,
                            savedEvent.position,
                            savedEvent.imagePosition,
                        ),
                        null,
                    )
                }
            }
            1 -> {
                // Null bounds are ignored, and while a marker is selected the camera is left
                // unchanged.
                val bounds = value as LatLngBoundsArea? ?: return
                if (fragment.selectedMarker == null) {
                    fragment.googleMap?.let { map ->
                        // reading the lateinit property fails fast when it was never set
                        fragment.cameraUpdateFactory
                        val cameraUpdate = ImageLoader.boundsUpdate(
                            bounds.bounds,
                            120,
                        )
                        map.animateCamera(
                            cameraUpdate,
                            fragment.cameraPadding,
                            null,
                        )
                    }
                }
            }
            2 -> {
                val items = value as List<MapPoint>
                // Every old marker is removed from the map and the index is cleared first, so only
                // the new list's points remain.
                fragment.markersById.forEach { (_, marker) ->
                    marker.remove()
                }
                fragment.markersById.clear()
                items.forEach { point ->
                    val id = point.id
                    // Without a map no marker is made, and a null result from addMarker is skipped
                    // as well, so markersById holds only created markers, each tagged with its
                    // point id.
                    fragment.googleMap?.let { map ->
                        val position = point.position
                        val icon = fragment.markerIcon
                        val options = MarkerSpec()
                        options.position = LatLngConverter.toGms(position)
                        options.icon = icon.descriptor
                        options.flat = false
                        val created = (map.map as GoogleMap).addMarker(options.toMarkerOptions())
                        val marker = if (created != null) MapMarker(created) else null
                        marker?.let { currentMarker ->
                            currentMarker.setTag(id)
                            fragment.markersById[id] = currentMarker
                        }
                    }
                }
                // The title counts the list, not the markers made: five points with no map still
                // give a count of 5.
                val count = items.size
                (fragment.activity as AppCompatActivity).supportActionBar?.let { actionBar ->
                    val resources = fragment.resources
                    // getQuantityString picks the plural form for count and also formats count
                    // into it.
                    val text = resources.getQuantityString(2131820556, count, count)
                    actionBar.setTitle(text)
                }
            }
            else -> {
                val ad = value as AdUiModel?
                if (ad == null) {
                    // With no selection, icons are reset and the card slides to bottomOffset only
                    // if it is showing; listener kind 0 then hides it and disables gallery input.
                    ListingMapFragment.resetMarkerIcons(fragment)
                    if (fragment.mapContainer.visibility == android.view.View.VISIBLE) {
                        val marker = fragment.mapContainer
                        val translationY = fragment.bottomOffset
                        val duration = fragment.animationDelay
                        marker.animate()
                            .translationY(translationY)
                            .setDuration(duration)
                            .setListener(AnimationEndListener(fragment, 0))
                            .start()
                    }
                } else {
                    // Icons are reset before the selected marker, if its id is in markersById,
                    // becomes selectedMarker and gets the selected icon.
                    ListingMapFragment.resetMarkerIcons(fragment)
                    val marker = ad.id?.let { fragment.markersById[it] }
                    marker?.let { mapMarker ->
                        fragment.selectedMarker = mapMarker
                        val selectedIcon = fragment.selectedMarkerIcon
                        mapMarker.setIcon(selectedIcon)

                        val map = fragment.googleMap
                        val maxZoom = 12.0f
                        val currentZoom = map?.let { it.getCameraPosition().zoom }
                        // The camera zooms to 14 only when the current zoom is below 12: zoom 10
                        // animates to 14 around the marker, while zoom 13 stays put.
                        if (currentZoom != null && currentZoom < maxZoom.toFloat()) {
                            val oldPosition: LatLng = mapMarker.marker.position
                            val newPosition = LatLngConverter.fromGms(oldPosition)
                            fragment.googleMap?.let { newMap ->
                                // reading the lateinit property fails fast when it was never set
                                fragment.cameraUpdateFactory
                                newMap.animateCamera(
                                    ImageLoader.zoomUpdate(
                                        LatLngConverter.toGms(newPosition),
                                        14.0f,
                                    ),
                                )
                            }
                        }
                    }
                    // The card is bound to the ad before it slides to visibleTranslation; listener
                    // kind 1 makes it visible and enables gallery input as the slide starts.
                    fragment.listingView.value.bindAdUiModel(ad, null)
                    val mapContainer = fragment.mapContainer
                    val translationY = fragment.visibleTranslation()
                    val duration = fragment.animationDelay
                    mapContainer.animate()
                        .translationY(translationY)
                        .setDuration(duration)
                        .setListener(AnimationEndListener(fragment, 1))
                        .start()
                }
            }
        }
    }
}
