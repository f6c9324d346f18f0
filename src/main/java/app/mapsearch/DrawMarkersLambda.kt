/*
 * Reconciles the fragment's table of drawn map markers, keyed by id, with a list of marker models,
 * as a coroutine body. A model whose id already has a marker either refreshes that marker's icon
 * and state, or removes it and moves the host fragment's carousel on. A model with no marker gets
 * a new one built through the map from a shared options object and is stored under its id.
 * Cancellation raised while drawing is caught and logged, so it does not propagate out of this
 * lambda.
 */
package app.mapsearch

import Fg.MapMarkerModel
import Ne.MapItem
import app.mapsearch.MapSearchFragment.Companion.getMarkerItem
import it.mivenia.android.mobileservices.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import app.logging.AppLogger
import java.util.concurrent.CancellationException

/**
 * Constructed with the models to draw plus the fragment that owns the map and marker table, and
 * the fragment whose carousel is advanced; both fragments may be the same instance.
 */
internal class DrawMarkersLambda(
    val markers: ArrayList<MapMarkerModel>,
    val mapFragment: MapSearchFragment,
    val hostFragment: MapSearchFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(param: CoroutineScope) {
        mapFragment.apply {
            try {
                // Checks for cancellation before any marker is touched; a cancelled job throws
                // here and lands in the catch below.
                param.ensureActive()
                // One options object is reused for every new marker
                val mapItem = MapItem()

                // Here the qualified `markers` is the incoming model list, while `this.markers`
                // inside apply is the fragment's id-to-marker table; a missing or null entry sends
                // the model down the create branch.
                this@DrawMarkersLambda.markers.forEach { markerModel ->
                    val mapMarker = this.markers[markerModel.id]
                    if (mapMarker != null) {
                        // If the marker carries no item, the existing marker is left exactly as it
                        // is.
                        mapMarker.getMarkerItem()?.let { originalItem ->
                            val updateItem = originalItem.copy(
                                title = markerModel.title,
                                isClicked = markerModel.isClicked,
                                isLoaded = false,
                                dimmed = false,
                                visible = markerModel.visible,
                                alpha = 0F
                            )
                            // The visible flag comes straight from the model, so a model with
                            // visible = false removes a marker already on the map.
                            if (updateItem.visible) {
                                mapMarker.setIcon(createMarkerIcon(updateItem))
                                mapMarker.update(updateItem)
                                this.markers[updateItem.id] = mapMarker
                            } else {
                                mapMarker.remove()
                                // The slot is set to null rather than deleted; a later draw with
                                // the same id then finds null and creates a fresh marker.
                                this.markers[updateItem.id] = null
                                // Called once for each removed marker.
                                hostFragment.selectNextCarouselItem()
                            }
                        }
                    } else {
                        // For a new marker only the selected id starts clicked and opaque; for
                        // example, a loaded id that is also selected gets isLoaded = false,
                        // isClicked = true and alpha 1, while an unselected loaded id gets
                        // isLoaded = true and alpha 0.
                        val isMarkerLoaded = loadedMarkerIds.contains(markerModel.id)
                        val isSelected = markerModel.id == this.selectedMarkerId
                        val updateItem = markerModel.copy(
                            zIndex = 0,
                            dimmed = false,
                            isClicked = isSelected,
                            isLoaded = isMarkerLoaded && !isSelected,
                            visible = false,
                            alpha = if (isSelected) 1F else 0F
                        )
                        val newMapMarker = updateItem.run {
                            // The shared MapItem is overwritten each iteration, so its icon and
                            // position always describe the current model.
                            mapItem.apply {
                                item = createMarkerIcon(updateItem)
                                position = LatLng(latitude, longitude)
                            }.let {
                                // With no map yet, toMarker is not called and nothing is stored
                                // for this id.
                                map?.toMarker(it)
                            }
                        }
                        if (newMapMarker != null) {
                            AppLogger.debug(
                                "MapSearchFragment",
                                "Add marker ${updateItem.id} ${updateItem.title}"
                            )
                            newMapMarker.update(updateItem)
                            this.markers[updateItem.id] = newMapMarker
                        }
                    }
                }
                // Reports the size of the input list, including models that were skipped or
                // removed.
                AppLogger.info(
                    "MapSearchFragment",
                    "Drawn ${this@DrawMarkersLambda.markers.size} markers"
                )
            } catch (e: CancellationException) {
                AppLogger.info(
                    "MapSearchFragment",
                    "Drawing markers job canceled: ${e.message}"
                )
            }
        }
    }
}
