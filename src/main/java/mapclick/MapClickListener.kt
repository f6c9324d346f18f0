package mapclick

/** Told of a tap on the Google map, with its position. */
typealias MapClickListener = com.google.android.gms.maps.GoogleMap.OnMapClickListener
