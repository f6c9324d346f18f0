/*
 * Draws a fixed list of shapes once the map is ready, with no click delegate and no preset camera,
 * so drawMapObjects fits the camera to the shapes through the MapView.
 */
package app.map2

import app.utils2.MapReadyListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import it.mivenia.android.search.area.domain.model.ShapeStyle

class MapObjectsRenderer(val objects: List<ShapeStyle>, val mapView: MapView) : MapReadyListener {
    override fun onMapReady(map: GoogleMap) {
        app.map2.MapUtils.drawMapObjects(objects, map, mapView.context, mapView)
    }
}
