package app.drawing

/**
 * Observe UI Events for view
 */
internal suspend inline fun DrawOnMapFragment.observeEvents() =
    drawingViewModel.polygonResultState.collect(EventCollector(this))
