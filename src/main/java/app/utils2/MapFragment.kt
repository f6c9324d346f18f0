package app.utils2

/** The fragment that shows a Google map: Play services' [com.google.android.gms.maps.SupportMapFragment]. */
typealias MapFragment = com.google.android.gms.maps.SupportMapFragment
