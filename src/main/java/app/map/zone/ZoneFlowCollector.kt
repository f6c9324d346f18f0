/*
 * Applies values from the zone view model's flows to ZonePolygonsFragment, and kind decides how
 * each emitted value is read. Kind 0 toggles the swipe-refresh spinner, kind 1 shows the selected
 * zone's name over the map, and any other kind draws, restyles or clears zone and micro-zone
 * polygons. For polygon events, the fragment's primary and secondary polygon lists decide whether
 * existing polygons are restyled or new ones are built.
 */
package app.map.zone

import kotlinx.coroutines.flow.FlowCollector
import util.ImageLoader
import zone.ClearPolygons
import zone.MicroPolygonsOnMap
import zone.PolygonsOnMap
import zone.SelectedZoneMessageUiState
import zone.ZoneMapEvent

class ZoneFlowCollector(val fragment: ZonePolygonsFragment, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(event: Any?) {
        // Each branch casts the event without a check, so a collector must get the kind that
        // matches its flow's value type or emit throws ClassCastException.
        when (kind) {
            0 -> {
                fragment.binding.swipeRefresh.setRefreshing(event as Boolean)
            }
            1 -> {
                event as SelectedZoneMessageUiState

                // Nothing is shown when zoneName is null or the fragment no longer has a view.
                event.zoneName?.let { zoneName ->
                    if (fragment.view != null) {
                        ImageLoader.makeMessage(
                            fragment.binding.mapContainer,
                            zoneName,
                            null
                        ).apply {
                            view.rotation = 180f
                        }.show()
                    }
                }
            }
            else -> {
                event as ZoneMapEvent
                    when (event) {
                        is PolygonsOnMap -> {
                            fragment.primaryPolygons.forEach {
                                ZonePolygonsFragment.configureMarkerOptions(fragment, it, false)
                            }

                            if (fragment.secondaryPolygons.isNotEmpty()) {
                                val grouped = fragment.secondaryPolygons
                                    .groupBy { event.selectedZoneIds.contains(it.id as Int) }
                                grouped[true]?.forEach {
                                    it.setStrokeColor((fragment.strokeColor.value as Number).toInt())
                                    it.setFillColor(fragment.getFillColor())
                                    it.setSelected(true)
                                }
                                grouped[false]?.forEach {
                                    ZonePolygonsFragment.configureMarkerOptions(fragment, it, true)
                                }
                            } else {
                                val bound = fragment.buildPolygons(
                                    event.polygons,
                                    event.selectedZoneIds,
                                    true,
                                    1
                                )

                                // The bounds are stored even when the camera does not move, so a
                                // kind-1 fragment result can recenter on them later as long as the
                                // camera has not moved.
                                fragment.latLngBounds = bound

                                if (event.centerCameraOnPolygons && bound != null) {
                                    fragment.moveCameraToBounds(bound)
                                }
                            }
                        }
                        is MicroPolygonsOnMap -> {
                            fragment.secondaryPolygons.forEach {
                                ZonePolygonsFragment.configureMarkerOptions(fragment, it, false)
                            }

                            if (fragment.primaryPolygons.isNotEmpty()) {
                                val grouped = fragment.primaryPolygons
                                    .groupBy { event.selectedMicroZoneIds.contains(it.id as Int) }
                                grouped[true]?.forEach {
                                    it.setStrokeColor((fragment.strokeColor.value as Number).toInt())
                                    it.setFillColor(fragment.getFillColor())
                                    it.setSelected(true)
                                }
                                grouped[false]?.forEach {
                                    ZonePolygonsFragment.configureMarkerOptions(fragment, it, true)
                                }

                            } else {
                                // Unlike the zone path, the returned bounds are discarded, so
                                // latLngBounds keeps the value from the last zone build.
                                fragment.buildPolygons(
                                    event.polygons,
                                    event.selectedMicroZoneIds,
                                    event.centerCameraOnPolygons,
                                    0
                                )
                            }
                        }

                        is ClearPolygons -> {
                            // Once the lists are empty, the next polygon event takes its build
                            // branch instead of restyling; if googleMap is null, only the lists
                            // are cleared.
                            fragment.secondaryPolygons.clear()
                            fragment.primaryPolygons.clear()
                            fragment.googleMap?.clear()
                        }

                    }

            }
        }
    }
}
