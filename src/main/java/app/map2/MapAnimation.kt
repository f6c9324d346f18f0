package app.map2

import com.google.android.gms.maps.CameraUpdate

/** A move of a map's camera that the map animates: the camera [update] it runs. */
class MapAnimation(val update: CameraUpdate)
