package app.drawing

/**
 * Observe action results
 */
internal suspend inline fun DrawOnMapFragment.observeResults() =
    drawingViewModel.routeFlow.collect(ResultCollector(this))
