package model

/** A style of the map, read from a JSON style resource. */
typealias MapStyleOptions = com.google.android.gms.maps.model.MapStyleOptions
