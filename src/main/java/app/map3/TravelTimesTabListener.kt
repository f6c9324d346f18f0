package app.map3

import app.model.TabItem
import app.distance.OnDistanceChangeListener
import app.distance.OnStartDistanceChangeListener
import app.distance.OnStopDistanceChangeListener
import app.filters.FilterWidgetListener
import it.mivenia.android.mapdraw.presentation.aroundposition.model.TravelTimesMode

/**
 * Listens for travel times tab selection and redraws the area
 */
class TravelTimesTabListener(val fragment: DrawAroundPointFragment) :
    OnStartDistanceChangeListener, OnDistanceChangeListener, OnStopDistanceChangeListener,
    FilterWidgetListener {

    /**
     * Clears the drawn shapes, selects the travel mode of the tab and draws the new area
     */
    override fun onItemSelected(item: TabItem) {
        // Map overlays and the fragment's shape references are cleared first, so shapes from the
        // previous mode are not kept alongside the new one.
        fragment.run {
            removeOverlays()
            drawnPolygon = null
            drawnCircle = null
            centerMarker = null
            cancelMarker = null
            // The mode must be selected before drawArea runs, because drawArea reads the selected
            // mode and returns early if none is set.
            drawViewModel.selectTravelMode(item.tag as TravelTimesMode)
            drawViewModel.drawArea()
        }
    }

    /** Dragging the distance bar hides the area drawn for the previous value. */
    override fun onStartDistanceChange(value: Int) {
        fragment.removeOverlays()
    }

    /** Keeps the value the bar is dragged to as the radius or the minutes of the area. */
    override fun onDistanceChange(value: Int) {
        fragment.drawViewModel.setDistance(value)
    }

    /** Draws the area for the value the bar was left at. */
    override fun onStopDistanceChange(value: Int) {
        fragment.drawViewModel.setDistance(value)
        fragment.drawViewModel.drawArea()
    }
}
