package camera

import com.google.android.gms.maps.GoogleMap

/** Told when the map's camera stops moving, so the screen can follow the map's new state. */
interface CameraIdleListener : GoogleMap.OnCameraIdleListener {

    fun onMapStateChanged()

    override fun onCameraIdle() = onMapStateChanged()
}
