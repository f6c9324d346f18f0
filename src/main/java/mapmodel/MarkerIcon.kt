package mapmodel

import com.google.android.gms.maps.model.BitmapDescriptor

/**
 * The image of a map marker, as the Maps SDK draws it.
 */
class MarkerIcon(val descriptor: BitmapDescriptor)
