package mapsmodel

/** The image of a map marker (the Maps SDK's BitmapDescriptor). */
typealias MarkerIcon = com.google.android.gms.maps.model.BitmapDescriptor
