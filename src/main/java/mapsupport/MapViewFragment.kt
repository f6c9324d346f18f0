package mapsupport

/** The fragment that shows a map: the Maps SDK's [com.google.android.gms.maps.SupportMapFragment]. */
typealias MapViewFragment = com.google.android.gms.maps.SupportMapFragment
