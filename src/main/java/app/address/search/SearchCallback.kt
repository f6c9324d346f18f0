package app.address.search

import android.os.Looper
import framing.Framing as Framed
import app.net.transform.ErrorMapper

class SearchCallback(val owner: LocationPickerFragment, val callbackType: Int) : (Any?) -> Unit {

    // 0 requests location updates, any other type handles a framing result
    override fun invoke(value: Any?) {
        // Type 0 starts location updates on the main looper; every other type handles a framing
        // result.
        when (callbackType) {
            0 -> {
                owner.mapController?.requestLocationUpdates(
                    owner.locationRequest,
                    owner.cameraListener,
                    Looper.getMainLooper(),
                    ErrorMapper(28)
                )
            }

            else -> {
                // Controls are re-enabled only for a Framed value, but the map type is set in
                // every case.
                if (value is Framed) {
                    owner.setControlsEnabled(enable = true)
                }
                owner.googleMap?.mapType = 1
            }
        }
    }
}
