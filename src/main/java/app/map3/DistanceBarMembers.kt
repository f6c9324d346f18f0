package app.map3

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.yield
import user.tracking.AnalyticsManager

/*
 * What the distance bar of the screen (ui.widget.SeekBarListener) reads on the fragment and its
 * view model, under the names it uses.
 */

/** The marker that cancels the drawn area; hidden while the distance bar is dragged. */
val DrawAroundPointFragment.hint
    get() = cancelMarker

/** The view model of the area drawn around the point: [DrawAroundPointFragment.drawViewModel]. */
val DrawAroundPointFragment.viewModel
    get() = drawViewModel

/** The job started when the bar is left at a distance; [DrawAroundPointFragment.job], cancelled with the view. */
var DrawAroundPointFragment.updateJob: Job?
    get() = job
    set(value) {
        job = value
    }

/**
 * Shows the cancel marker again once the area for the distance that the bar was left at is
 * drawn: the drawn circle or polygon that follows the one on the map now.
 */
suspend fun DrawAroundPointFragment.applyDistance() {
    drawViewModel.polCircle.drop(1).first { it !is ErrorTypeState }
    // The screen's collector of the same state draws the shape and its new marker first.
    yield()
    hint?.setVisible(true)
}

/** The travel mode of the area, null until one is chosen: [AroundPositionViewModel.selectedTravelMode]. */
val AroundPositionViewModel.radiusMode
    get() = selectedTravelMode

/** The state that keeps the area's center, mode, meters and minutes. */
val AroundPositionViewModel.stateHandle
    get() = savedStateHandle

/** The analytics tracker that the view model reports its events to. */
val AroundPositionViewModel.tracker: AnalyticsManager
    get() = AnalyticsManager

/** Draws the area again for the values now selected: [AroundPositionViewModel.drawArea]. */
fun AroundPositionViewModel.updateArea() = drawArea()
