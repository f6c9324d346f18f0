/*
 * Runs one of two actions on the owning LocationPickerFragment, chosen by callbackType: it either
 * requests location updates or handles a framing result.
 */
package app.address.search

import android.os.Looper
import com.google.android.gms.maps.GoogleMap
import framing.Framing as Framed
import app.net.transform.ErrorMapper
import locationmapping.toLocationRequest

class SearchCallback(val owner: LocationPickerFragment, val callbackType: Int) : (Any?) -> Unit {

    // 0 requests location updates, any other type handles a framing result
    override fun invoke(value: Any?) {
        when (callbackType) {
            0 -> {
                // Updates go to owner.cameraListener on the main looper, and nothing is requested
                // while fusedLocationProviderClient is null.
                owner.fusedLocationProviderClient?.requestLocationUpdates(
                    owner.locationRequest.toLocationRequest(),
                    owner.cameraListener,
                    Looper.getMainLooper(),
                    { ErrorMapper(28)(it) }
                )
            }

            else -> {
                // Controls are re-enabled only for a Framed value, but the map type is reset for
                // any value.
                if (value is Framed) {
                    owner.setControlsEnabled(flag = true)
                }
                owner.googleMap?.setMapType(GoogleMap.MAP_TYPE_NORMAL)
            }
        }
    }
}
