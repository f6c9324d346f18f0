/*
 * Handles map and fragment-result events for ZonePolygonsFragment by reading and writing the
 * fragment's map, paddings, bounds and camera-moved flag, and by pushing state changes into its
 * view model. onMapReady sets up the map, registers more instances of this class as click and
 * camera listeners, and starts the zone fetch.
 */
package app.map.zone

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.GoogleMap
import compat.getParcelableCompat
import it.mivenia.android.mobileservices.maps.model.LatLng
import kotlinx.coroutines.launch
import app.logging.AppLogger
import mapactions.ZoneMapAction
import app.map.search2.ComponentWrapper
import app.map.MapReadyListener
import maps.CameraIdleListener
import maps.CameraMoveStartedListener
import maps.MapClickListener
import app.map.MapUtils
import zone.DrawType

/**
 * Map and fragment-result callbacks of [ZonePolygonsFragment]; [kind] selects which
 * fragment result is handled. Above zoom 12.5 micro zones are drawn instead of zones.
 */
class ZoneMapFragmentCallbacks(
    val fragment: ZonePolygonsFragment,
    val kind: Int
) : FragmentResultListener, MapReadyListener, MapClickListener, CameraIdleListener,
    CameraMoveStartedListener {
    override fun onCameraIdle() {
        val currentGoogleMap = fragment.googleMap
        if (currentGoogleMap == null) return

        val viewModel = fragment.viewModel
        val cameraPos = currentGoogleMap.cameraPosition

        val currentZoom = viewModel.mapStateFlow.value.currentCameraZoomLevel
        // Compares the zoom stored at the last switch with the camera's current zoom; exactly 12.5
        // counts as zoomed out. Going from 12.0 to 13.0 crosses sides, and when the view model
        // reports an empty zone group, micro polygons are requested with the loader and zoom 13.0.
        // A move that stays on one side returns without updating the stored zoom.
        val wasZoomedOut = currentZoom <= 12.5f
        val isZoomedOut = cameraPos.zoom <= 12.5f

        if (wasZoomedOut == isZoomedOut || !viewModel.hasEmptyZoneGroup()) return

        if (cameraPos.zoom > 12.5f && viewModel.hasEmptyZoneGroup()) {
            AppLogger.info("ZoneViewModel", "onCameraIdle: drawMicroPolygons")
            // The state is set to POLYGONS before MICRO_POLYGONS, and only the second call records
            // the new zoom.
            viewModel.setZoneMapState(showLoader = false, drawType = DrawType.POLYGONS)
            viewModel.setZoneMapState(showLoader = true, drawType = DrawType.MICRO_POLYGONS, currentMapZoom = cameraPos.zoom)
        } else if (cameraPos.zoom <= 12.5f) {
            AppLogger.info("ZoneViewModel", "onCameraIdle: drawPolygons")
            viewModel.setZoneMapState(showLoader = false, drawType = DrawType.POLYGONS, currentMapZoom = cameraPos.zoom)
        } else {
            viewModel.setZoneMapState(currentMapZoom = cameraPos.zoom)
        }
    }

    override fun onMapReady(googleMap: ComponentWrapper) {
        fragment.googleMap = googleMap
        googleMap.setPadding(fragment.topPadding, fragment.bottomPadding)

        fragment.googleMap?.let { map ->
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL)

            MapUtils.animatePadding(
                map,
                0,
                fragment.bottomPadding
            )

            map.uiSettings.apply {
                disableCompass()
                disableMapToolbar()
                setRotateGesturesEnabled(false)
            }

            // The kind given to these listener instances is read only by onFragmentResult, which
            // they are not registered for.
            map.setOnMapClickListener(ZoneMapFragmentCallbacks(fragment, 5))

            map.setCameraListeners(ZoneMapFragmentCallbacks(fragment, 6))

            MapUtils.applyMapStyle(
                map,
                fragment.requireContext(),
                false
            )
        }

        val viewModel = fragment.viewModel
        viewModel.setZoneState(isLoading = true)
        // The fetch runs in viewModelScope, so it is bound to the view model's lifetime rather
        // than to the fragment's view.
        viewModel.viewModelScope.launch {
            viewModel.fetchZones()
        }
    }

    override fun onCameraMoveStarted(isGesture: Boolean) {
        // isGesture is ignored, so any reported move start sets the flag; after that, a kind-1
        // result no longer recenters on the zone bounds.
        fragment.cameraMoved = true
        fragment.viewModel.setZoneState(isMapTouched = true)
    }

    override fun onFragmentResult(
        requestKey: String,
        bundle: Bundle
    ) {
        when (kind) {
            0 -> {
                // The float is truncated to an int. Padding animates from the old bottomPadding
                // before the field is overwritten, so this order sets the animation's start. With
                // no map yet, only the field changes, and onMapReady applies it later.
                val moveToLogo: Float = bundle.getFloat("MOVE_MAP_LOGO_BUNDLE")
                fragment.googleMap?.let { map ->
                    MapUtils.animatePadding(
                        map,
                        fragment.bottomPadding,
                        moveToLogo.toInt()
                    )
                }

                fragment.bottomPadding = moveToLogo.toInt()
            }

            1 -> {
                if (!fragment.cameraMoved) {
                    fragment.latLngBounds?.let { fragment.moveCameraToBounds(it) }
                }
            }

            else -> {
                // requireNotNull throws IllegalArgumentException when the bundle has no parcelable
                // under this key.
                val paddingAndMarginBundle: PaddingAndMarginPolygonBundle = requireNotNull(
                    bundle.getParcelableCompat(
                        "UPDATE_PADDING_AND_MARGIN_BUNDLE",
                        PaddingAndMarginPolygonBundle::class.java
                    )
                )

                // Runs only while both values are still 0, so the first bundle with a non-zero
                // value wins and later ones are ignored; a bundle of 0 and 0 leaves the guard
                // open.
                if (fragment.topPadding == 0 && fragment.topMargin == 0) {
                    fragment.topPadding = paddingAndMarginBundle.mapTopPadding
                    fragment.googleMap?.setPadding(fragment.topPadding, fragment.bottomPadding)
                    fragment.binding.swipeRefresh.let { swipeRefresh ->
                        swipeRefresh.setEnabled(false)
                        swipeRefresh.setColorSchemeColors(
                            (fragment.refreshColor.value as Number).toInt()
                        )
                    }
                    fragment.binding.swipeRefresh.setProgressViewOffset(
                        true,
                        0,
                        fragment.topPadding
                    )

                    fragment.topMargin = paddingAndMarginBundle.topSnackBarMargin

                    fragment.binding.mapContainer.let { map ->
                        val params = map.layoutParams as FrameLayout.LayoutParams

                        params.topMargin = fragment.topMargin
                        map.layoutParams = params
                    }
                }
            }
        }
    }

    override fun onMapClick(latLng: LatLng) {
        val vm = fragment.viewModel
        val zoomedOutPolygons = fragment.secondaryPolygons
        val zoomedInPolygons = fragment.primaryPolygons

        // trySend does not suspend; if the channel cannot take the action, it is dropped and the
        // tap is still handled.
        vm.mapActions.trySend(ZoneMapAction.MAP_CLICK)

        when {
            !vm.hasEmptyZoneGroup() -> {
                // Among the polygons containing the tap, firstNotNullOfOrNull picks the first
                // whose id resolves to a zone group and skips those without one; a tap outside all
                // of them selects nothing.
                val selected = zoomedOutPolygons
                    .filter { vm.containsLatLng(it, latLng) }
                    .firstNotNullOfOrNull { polygon ->
                        vm.findZoneGroup(polygon.id as Int)
                    }
                selected?.let { zoneGroup ->
                    vm.selectZone(zoneGroup.id, true)
                }
            }

            vm.mapStateFlow.value.currentCameraZoomLevel > 12.5f && vm.hasEmptyZoneGroup() -> {
                // Reached only when the stored zoom is above 12.5 and there is an empty zone
                // group; the first primary polygon under the tap that resolves to a micro zone is
                // used.
                val selectedMicroZone = zoomedInPolygons
                    .filter { vm.containsLatLng(it, latLng) }
                    .firstNotNullOfOrNull { polygon ->
                        vm.findZoneItem(polygon.id as Int)
                    }
                selectedMicroZone?.let { microZone ->
                    val isAlreadySelected = vm.getSelectedZones().any { it.id == microZone.id }
                    if (vm.mapStateFlow.value.currentCameraZoomLevel <= 12.5f && !isAlreadySelected) {
                        vm.selectZone(microZone.fkMacroZona, true)
                    } else {
                        vm.toggleZone(microZone.id, true)
                    }
                }
            }

            else -> {
                // Reached with an empty zone group at a stored zoom of 12.5 or below, where a tap
                // selects the whole zone group as in the first branch.
                val selected = zoomedOutPolygons
                    .filter { vm.containsLatLng(it, latLng) }
                    .firstNotNullOfOrNull { polygon ->
                        vm.findZoneGroup(polygon.id as Int)
                    }
                selected?.let { zoneGroup ->
                    vm.selectZone(zoneGroup.id, true)
                }
            }
        }
    }
}
