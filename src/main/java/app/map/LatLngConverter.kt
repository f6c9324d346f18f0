package app.map

/** Converts coordinates between the app's map model and the Google one: [latlng.LatLngConverter]. */
typealias LatLngConverter = latlng.LatLngConverter
