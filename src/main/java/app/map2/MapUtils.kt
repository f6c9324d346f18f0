/*
 * Draws app shapes onto a Google map and frames the camera around them. drawMapObjects first locks
 * gestures, sets the click listeners and clears the map. It then adds each circle, polygon and
 * point while growing one bounds box, padding circles and polygons by a tenth of their height
 * above and below. Finally the camera moves either to the given update or to fit that box,
 * deferred through the view when one is passed. createBitmapDescriptor renders a drawable resource
 * to a bitmap used as the marker icon.
 */
package app.map2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.RemoteException
import android.view.View
import app.callbacks.NoOpCallback
import app.camera.CameraMoveAction
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.LatLngBounds
import app.util2.CommonUtils
import app.logging.AppLogger
import app.mapobjects.MapObjectBounds
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import app.ui.anim.ViewListenerUtils
import app.utils2.AppUtils
import app.utils2.MapObjectsListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RuntimeRemoteException
import io.sentry.config.ConfigHolder
import it.mivenia.android.search.area.domain.model.Circle
import it.mivenia.android.search.area.domain.model.Point2
import it.mivenia.android.search.area.domain.model.Polygon2
import it.mivenia.android.search.area.domain.model.ShapeStyle

object MapUtils {
    init {
        // Reads the map configuration as soon as the utilities are loaded
        ConfigHolder.config.screenRatio
    }

    /**
     * When camera is non-null it overrides the fitted bounds; view decides whether the move waits
     * on the view or runs at once.
     */
    fun drawMapObjects(objects: List<ShapeStyle>, map: GoogleMap, context: Context, view: View?, delegate: MapObjectsListener? = null, camera: CameraUpdate? = null) {
        map.uiSettings.setAllGesturesEnabled(false)
        // Without a delegate, map clicks go to NoOpCallback(8).
        map.setOnMapClickListener(delegate ?: NoOpCallback(8))
        map.setOnMarkerClickListener(MapEventCallback(map, 1))
        // Clears what the map showed before
        map.clear()

        // An empty list is only logged: the camera is not moved and the map stays cleared.
        if (objects.isEmpty()) {
            AppLogger.logError("GoogleMapUtils", "Empty map objects!", null)

        } else {
            // Collects every shape's extent so that one camera update can show all of them.
            val polygonBounds = LatLngBounds.Builder()
            // These theme and resource colors are used when a shape has no strokeColor or
            // fillColor of its own.
            val defaultStroke = with(AppUtils) { context.resolveThemeAttribute(R.attr.realEstateDescription) }
            val defaultFill = ContextCompat.getColor(context, R.color.color_red_65)
            // Built once and reused for every Point2 marker.
            val startMarker = createBitmapDescriptor(context, R.drawable.ic_ad_map_marker)

            objects.forEach { mapObject ->
                when (mapObject) {
                    is Circle -> {
                        val stroke = mapObject.strokeColor ?: defaultStroke
                        val fill = mapObject.fillColor ?: defaultFill
                        map.addCircle(
                            CircleOptions()
                                .center(mapObject.let { LatLng(it.latitude, it.longitude) })
                                .radius(mapObject.radius)
                                .strokeColor(stroke)
                                .fillColor(fill)
                                .strokeWidth(mapObject.width)
                        )
                        val bounds = MapObjectBounds.circleBounds(mapObject)
                        // The margin is a tenth of the box's height, measured from its north-west
                        // to its south-west corner; a circle whose box spans 2 km north to south
                        // adds 200 m above the north edge and 200 m below the south edge.
                        val diff = CommonUtils.haversineDistance(
                            LatLng(
                                bounds.northeast.latitude,
                                bounds.southwest.longitude
                            ),
                            bounds.southwest
                        ) / 10
                        polygonBounds.run {
                            include(CommonUtils.computeDestination(bounds.northeast, diff, 0.0))
                            include(CommonUtils.computeDestination(bounds.southwest, diff, 180.0))
                        }
                    }

                    is Polygon2 -> {
                        val stroke = mapObject.strokeColor ?: defaultStroke
                        val fill = mapObject.fillColor ?: defaultFill
                        map.addPolygon(
                            PolygonOptions()
                                .addAll(
                                    mapObject.points.map { MapObjectBounds.toLatLng(it) }
                                )
                                .strokeColor(stroke)
                                .fillColor(fill)
                                .strokeWidth(mapObject.width)
                        )
                        val bounds = MapObjectBounds.polygonBounds(mapObject)
                        val diff = CommonUtils.haversineDistance(
                            LatLng(
                                bounds.northeast.latitude,
                                bounds.southwest.longitude
                            ),
                            bounds.southwest
                        ) / 10
                        polygonBounds.run {
                            include(CommonUtils.computeDestination(bounds.northeast, diff, 0.0))
                            include(CommonUtils.computeDestination(bounds.southwest, diff, 180.0))
                        }
                    }

                    is Point2 -> {
                        map.addMarker(
                            MarkerOptions()
                                .position(mapObject.let { MapObjectBounds.toLatLng(it) })
                                .icon(startMarker)
                        )
                        // Points join the bounds exactly, with no margin.
                        polygonBounds.run {
                            include(mapObject.let { MapObjectBounds.toLatLng(it) })
                        }
                    }
                }
            }

            // The elvis is lazy, so polygonBounds.build() runs only without a preset camera. It
            // needs at least one included point, which each Circle, Polygon2 or Point2 supplies.
            // With padding 0, the padded bounds reach right to the map edges.
            val cameraUpdate = camera ?: CameraUpdateFactory.newLatLngBounds(polygonBounds.build(), 0)
            // With a view, the move is wrapped in a CameraMoveAction and handed to
            // ViewListenerUtils.runWhenReady. Without one, the camera moves at once, and a bounds
            // update then needs the map to have been laid out already.
            if(view != null) ViewListenerUtils.runWhenReady(view, CameraMoveAction(view, map, cameraUpdate))
            else map.moveCamera(cameraUpdate)
        }
    }

    fun createBitmapDescriptor(context: Context, id: Int): BitmapDescriptor {
        // The !! throws NullPointerException if the resource cannot be loaded as a drawable.
        val vectorDrawable = AppUtils.getDrawableOrNull(context, id)!!

        val h = vectorDrawable.intrinsicHeight
        val w = vectorDrawable.intrinsicWidth

        // A drawable paints only inside its bounds, so they are set to its full intrinsic size
        // before drawing.
        vectorDrawable.setBounds(0, 0, w, h)

        // A drawable with no intrinsic size reports -1 and createBitmap then throws; a 24x48 icon
        // gives a 24x48 ARGB_8888 bitmap.
        val bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bm)
        vectorDrawable.draw(canvas)

        return BitmapDescriptorFactory.fromBitmap(bm)
    }
}
