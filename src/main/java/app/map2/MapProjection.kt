package app.map2

import com.google.android.gms.maps.Projection

/** The projection of a map, between the screen's pixels and the map's coordinates. */
class MapProjection(@JvmField val nativeProjection: Projection)
