package app.drawing

/**
 * Observe Drawing View Model state
 */
internal suspend inline fun DrawOnMapFragment.observeState(): Nothing =
    drawingViewModel.polygonResultState.collect(StateCollector(this))
