package app.location.request

/**
 * How the device's location is asked for: every [interval] milliseconds, with [priority] the
 * accuracy asked for, in Play services' terms (100 for high accuracy).
 */
class LocationRequest {

    var interval: Long = 0L

    var priority: Int = 0
}
