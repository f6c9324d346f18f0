// Stands in for the receiver of Play services' location updates (internal to
// play-services-location): it is handed each LocationResult.
package locationupdates

import com.google.android.gms.location.LocationResult

interface LocationReceiver {

    fun onResult(result: LocationResult)
}
