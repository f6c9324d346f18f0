package latlng

import it.mivenia.android.mobileservices.maps.model.LatLng

/** The Google Maps coordinates of this point. */
fun LatLng.toGmsLatLng(): com.google.android.gms.maps.model.LatLng = LatLngConverter.toGoogleLatLng(this)

/** The app's coordinates of this Google Maps point. */
fun com.google.android.gms.maps.model.LatLng.toAppLatLng(): LatLng = LatLngConverter.fromGoogleLatLng(this)
