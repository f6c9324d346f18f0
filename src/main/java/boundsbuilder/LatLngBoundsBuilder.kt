package boundsbuilder

/** Builds the smallest bounds that hold every position included. */
typealias LatLngBoundsBuilder = com.google.android.gms.maps.model.LatLngBounds.Builder
