package app.location

import com.google.android.gms.location.Priority

/**
 * How the location updates are asked for: with what [priority] (accuracy) and how often, every
 * [intervalMillis] milliseconds.
 */
class LocationRequestConfig {
    var priority: Int = Priority.PRIORITY_BALANCED_POWER_ACCURACY
    var intervalMillis: Long = 0L
}
