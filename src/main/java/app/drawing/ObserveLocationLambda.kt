package app.drawing

/**
 * Observe selected address updates
 */
internal suspend inline fun DrawOnMapFragment.observeLocation() =
    mapViewModel.selectedAddress
        .collect(LocationCollector(this))
