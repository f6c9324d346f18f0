package app.camera

import android.view.View
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap

/**
 * Moves the camera of [map] once [view], the map's view, has been laid out. A camera fitted to
 * bounds needs the map's size, so a view that was laid out with no size leaves the camera where it
 * is.
 */
class CameraMoveAction(
    private val view: View,
    private val map: GoogleMap,
    private val cameraUpdate: CameraUpdate
) : Runnable {

    override fun run() {
        if (view.width > 0 && view.height > 0) {
            map.moveCamera(cameraUpdate)
        }
    }
}
