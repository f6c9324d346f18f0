package results

import android.location.Location

/** The location of the user's device. */
data class UserLocation(val location: Location)
