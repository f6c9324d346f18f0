package app.mapsearch

suspend fun clearSelectedMarker(fg: MapSearchFragment) {
    // The reload runs while selectedMarkerId still holds the previous value. The id is cleared
    // only after the reload returns.
    fg.reloadSelectedMarker()
    fg.selectedMarkerId = null
}
