package mapconvert

/** Converts coordinates between the app's map model and the Google Maps one. */
typealias LatLngConverter = latlng.LatLngConverter
