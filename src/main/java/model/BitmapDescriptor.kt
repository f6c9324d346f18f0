package model

/** An image that the map draws, such as a marker's icon. */
typealias BitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptor
