/*
 * Shows a fixed set of map shapes and forwards taps on the map to a click delegate. Callers store
 * the shapes, the padding and the delegate through the listener setters. When the map is ready,
 * onMapReady applies the padding, chooses a camera and hands drawing to MapUtils.drawMapObjects,
 * which also disables gestures and registers this view as the click listener. A single point gets
 * a centered camera at zoom 15, while any other list is fitted by drawMapObjects. In night UI mode
 * a raw-resource map style is applied afterwards.
 */
package app.map2

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import app.util2.CommonUtils
import app.logging.AppLogger
import app.map.MapPadding
import app.map.MapSearchView
import app.mapobjects.MapObjectBounds
import app.utils2.AppUtils
import app.utils2.MapObjectsListener
import app.utils2.MapReadyListener
import ad.listing.card.ClickDelegate
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import it.mivenia.android.search.area.domain.model.Circle
import it.mivenia.android.search.area.domain.model.Point2
import it.mivenia.android.search.area.domain.model.Polygon2
import it.mivenia.android.search.area.domain.model.ShapeStyle

class MapObjectView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : MapSearchView(context, attrs, defStyleAttr),
    MapReadyListener,
    MapObjectsListener
{
    override fun getViewLayout() = R.layout.layout_map_object

    private var objects: List<ShapeStyle>? = null
    // Must be set through setMapPadding before onMapReady reads mapPadding, or the lateinit access
    // throws.
    private lateinit var padding: MapPadding
    private var delegate: ClickDelegate? = null

    override fun getMapObjects(): List<ShapeStyle>? = objects
    override fun setMapObjects(list: List<ShapeStyle>?) { objects = list }
    override fun getMapPadding(): MapPadding = padding
    override fun setMapPadding(mapPadding: MapPadding) { padding = mapPadding }
    override fun getClickDelegate(): ClickDelegate? = delegate
    override fun setClickDelegate(clickDelegate: ClickDelegate?) { delegate = clickDelegate }
    // Must be assigned before onMapReady runs with a non-null object list, because drawMapObjects
    // receives it.
    lateinit var mapView: MapView

    override fun onMapReady(map: GoogleMap) {
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL)
        // When objects are drawn, drawMapObjects replaces this listener with its own
        // MapEventCallback(map, 1), so this one stays only while mapObjects is null.
        map.setOnMarkerClickListener(MapEventCallback(map, 0))
        // Only top and bottom padding are applied; left and right are forced to 0.
        map.setPadding(0, mapPadding.top, 0, mapPadding.bottom)
        // With a null list nothing is drawn and the camera is not moved, but the night style below
        // still applies.
        mapObjects?.let { objects ->
            val cameraUpdate = if(objects.size == 1 && objects[0] is Point2) {
                val bounds = LatLngBounds.Builder().apply {
                    objects.forEach { mapObject ->
                        when (mapObject) {
                            is Circle -> {
                                val boundsCircle = MapObjectBounds.circleBounds(mapObject)
                                // diff is a tenth of the box's north–south height, measured from
                                // its north-west corner straight down to its south-west corner; a
                                // box 5 km tall gives a diff of 0.5 km.
                                val diff = CommonUtils.haversineDistance(
                                    LatLng(
                                        boundsCircle.northeast.latitude,
                                        boundsCircle.southwest.longitude
                                    ),
                                    boundsCircle.southwest
                                ) / 10
                                // The north-east corner is pushed north (heading 0) and the
                                // south-west corner south (heading 180) by diff, which adds a
                                // margin above and below the shape.
                                include(
                                    CommonUtils.computeDestination(boundsCircle.northeast, diff,
                                        0.0
                                    )
                                )
                                include(
                                    CommonUtils.computeDestination(boundsCircle.southwest, diff,
                                        180.0
                                    )
                                )
                            }
                            is Polygon2 -> {
                                // Polygons get the same tenth-of-height margin as circles, taken
                                // from their bounding box.
                                val boundsPolygon = MapObjectBounds.polygonBounds(mapObject)
                                val diff = CommonUtils.haversineDistance(
                                    LatLng(
                                        boundsPolygon.northeast.latitude,
                                        boundsPolygon.southwest.longitude
                                    ),
                                    boundsPolygon.southwest
                                ) / 10
                                include(
                                    CommonUtils.computeDestination(
                                        boundsPolygon.northeast,
                                        diff,
                                        0.0
                                    )
                                )
                                include(
                                    CommonUtils.computeDestination(
                                        boundsPolygon.southwest,
                                        diff,
                                        180.0
                                    )
                                )
                            }
                            is Point2 -> include(MapObjectBounds.toLatLng(mapObject))
                        }
                    }
                }.build()
                CameraUpdateFactory.newLatLngZoom(bounds.center, 15.0f)
            } else null
            // Passing this as the delegate makes drawMapObjects register this view as the map's
            // click listener.
            app.map2.MapUtils.drawMapObjects(objects, map, context, mapView, this, cameraUpdate)
        }
        val conf = with(AppUtils) { context.getConfiguration2() }
        // Only the night bits of uiMode are compared, so the style applies only when the system
        // reports night mode; otherwise the default map style stays.
        if ((conf.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            // Night mode is active, we're using dark theme
            try {
                // Customise the styling of the base map using a JSON object defined in a raw resource file.
                map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.map_style))
            } catch (e: Exception) {
                // A missing or unreadable style is logged, and the map keeps its default look.
                AppLogger.logError("MapUtils", "Can't find map style. Error: ", e)
            }
        }
    }

    override fun onMapClick(location: LatLng) {
        // Every tap on the map, wherever it lands, is reported as action 0; if no delegate is set,
        // the tap is ignored.
        clickDelegate?.onActionClick(0)
    }
}
