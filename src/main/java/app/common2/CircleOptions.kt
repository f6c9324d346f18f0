package app.common2

/** A circle to draw on the map, as the Maps SDK takes it. */
typealias CircleOptions = com.google.android.gms.maps.model.CircleOptions
