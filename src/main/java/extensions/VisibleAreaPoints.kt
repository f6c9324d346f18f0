package extensions

import it.mivenia.android.mobileservices.maps.model.LatLng
import mapcore.SimpleVisibleArea

/** The corners of the area on screen, in order around it: a polygon that covers it. */
fun SimpleVisibleArea.toLatLngList(): List<LatLng> = listOf(nearLeft, nearRight, farRight, farLeft)
