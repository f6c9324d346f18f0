package app.drawing

/**
 * Observe UI Events for view
 */
internal suspend inline fun DrawOnMapFragment.observeEvents(): Nothing =
    drawingViewModel.pointsStatus.collect(EventCollector(this))
