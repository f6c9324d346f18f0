package bundle

/** The map of a screen, on which the camera moves. */
typealias ContextBundle = com.google.android.gms.maps.GoogleMap
