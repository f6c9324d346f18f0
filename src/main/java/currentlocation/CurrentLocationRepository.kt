package currentlocation

/** Where the device's current location comes from: its [locationProvider]. */
class CurrentLocationRepository(@JvmField val locationProvider: Any?)
