package app.drawing

/**
 * Observe Drawing View Model state
 */
internal suspend inline fun DrawOnMapFragment.observeState() =
    drawingViewModel.pointsStatus.collect(StateCollector(this))
