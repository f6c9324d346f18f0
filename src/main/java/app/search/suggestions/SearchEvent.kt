package app.search.suggestions

import app.address.search.LocationPickerFragment
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

/**
 * Receives the device's location updates for the screen [target]; [kind] says which screen it
 * is. Kind 1 is a location picker: it keeps the latest fix as the picker's current location and
 * marks the location as known.
 */
class SearchEvent(private val target: Any, private val kind: Int) : LocationCallback() {

    override fun onLocationResult(result: LocationResult) {
        when (kind) {
            1 -> {
                val fragment = target as LocationPickerFragment
                val location = result.lastLocation ?: return
                fragment.currentLocation = location
                fragment.locationFlag = true
            }
            else -> throw IllegalArgumentException("Unknown location receiver $kind")
        }
    }
}
