package support

import android.graphics.Rect
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap

/** Moves the camera of the map [delegate], which keeps [padding] clear at its edges. */
class MapController(val delegate: GoogleMap) {

    var padding: Rect = Rect()
        set(value) {
            field = value
            delegate.setPadding(value.left, value.top, value.right, value.bottom)
        }

    fun animateCamera(update: CameraUpdate, durationMs: Int, callback: GoogleMap.CancelableCallback) {
        delegate.animateCamera(update, durationMs, callback)
    }
}
