package tiles

import com.google.android.gms.maps.CameraUpdate

/** A camera move of the map, as the Maps SDK builds it: the [wrapper] that the map animates to. */
class TileHolder(val wrapper: CameraUpdate)
