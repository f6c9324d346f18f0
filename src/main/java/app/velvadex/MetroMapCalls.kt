package app.velvadex

import android.graphics.Bitmap
import app.map2.CameraUpdates
import app.map2.MapAnimation
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

// The calls of the metro map's camera and markers in the forms that the metro map's handlers make.

/**
 * Animates the camera by [animation] over [durationMs] milliseconds, telling [callback] (when there
 * is one) how the move ended.
 */
internal fun GoogleMap.animateCamera(animation: MapAnimation, durationMs: Int, callback: GoogleMap.CancelableCallback?) =
    animateCamera(animation.update, durationMs, callback)

/** The camera update that fits [bounds] in the map, [padding] pixels inside its edges. */
internal fun CameraUpdates.Companion.newLatLngBounds(bounds: LatLngBounds, padding: Int): CameraUpdate =
    CameraUpdateFactory.newLatLngBounds(bounds, padding)

/** The camera update that centres the map on [latLng] at [zoom]. */
internal fun CameraUpdates.Companion.newLatLng(latLng: LatLng, zoom: Float): CameraUpdate =
    CameraUpdateFactory.newLatLngZoom(latLng, zoom)

/** The marker icon drawn from [bitmap]. */
internal fun CameraUpdates.fromBitmap(bitmap: Bitmap): BitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap)
