package metromodel

import com.google.android.gms.maps.model.LatLngBounds

/** A metro line as the map shows it: its [id], and the area its stations cover. */
data class MetroLineItem(val id: Long, val bounds: LatLngBounds)
