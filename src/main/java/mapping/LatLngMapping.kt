package mapping

import it.mivenia.android.mobileservices.maps.model.LatLng
import latlng.LatLngConverter

/** This point as the Maps SDK takes it. */
fun LatLng.toGoogleLatLng(): com.google.android.gms.maps.model.LatLng = LatLngConverter.toGoogleLatLng(this)
