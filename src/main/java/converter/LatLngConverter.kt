package converter

/** Converts positions between the app's model and the Maps SDK's. */
typealias LatLngConverter = latlng.LatLngConverter
