package app.drawing

/**
 * Observe selected address updates
 */
internal suspend inline fun DrawOnMapFragment.observeLocation(): Nothing =
    mapViewModel.selectedAddress
        .collect(LocationCollector(this))
