package mapsdata

/** Where the metro maps' data comes from: [loadMaps] gives the maps (or null when there are none). */
fun interface MapsSource {
    suspend fun loadMaps(): Any?
}
