package location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager

/** Where the device is: the newest [location] that its location providers know. */
data class CurrentLocation(val location: Location) {

    companion object {

        /**
         * The newest last known location of the enabled providers; throws when none has one. The
         * caller must hold the location permission.
         */
        @SuppressLint("MissingPermission")
        @JvmStatic
        fun from(context: Context): CurrentLocation {
            val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val newest = manager.getProviders(true)
                .mapNotNull { manager.getLastKnownLocation(it) }
                .maxByOrNull { it.time }
                ?: throw IllegalStateException("No last known location")
            return CurrentLocation(newest)
        }
    }
}
