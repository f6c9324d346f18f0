package geo

import it.mivenia.android.mobileservices.maps.model.LatLng
import latlng.LatLngConverter

/** This position as Google Maps takes it. */
fun LatLng.toGoogleLatLng(): com.google.android.gms.maps.model.LatLng = LatLngConverter.toGoogleLatLng(this)
