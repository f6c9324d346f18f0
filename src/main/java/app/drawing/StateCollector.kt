/*
 * Four FlowCollectors tie the draw-on-map fragment to its view models. StateCollector handles
 * polygonResultState, EventCollector handles pointsStatus, ResultCollector handles routeFlow and
 * LocationCollector handles the map view model's selectedAddress. observeAll launches each one in
 * its own coroutine. Each collector keeps the fragment and, on every value, changes its binding,
 * its map markers or its activity.
 */
package app.drawing

import android.app.Activity
import android.content.Intent
import android.view.View
import it.mivenia.android.filters.presentation.FiltersActivity
import kotlinx.coroutines.flow.FlowCollector
import app.location.search.LocalityItem
import app.location.search.UserLocation
import app.main.events.BackWithLocation
import app.main.events.FiltersWithLocation
import app.main.events.UiEvent

/**
 * Collector for all states emitted by the ViewModel
 */
class StateCollector(private val fragment: DrawOnMapFragment) : FlowCollector<DrawingState> {
    /**
     * IdleState and Drawn both disable the action button, clear isDrawing and re-enable the map
     * controls. NoPoints does the opposite after removing overlays.
     */
    override suspend fun emit(value: DrawingState) {
        when (value) {
            is IdleState -> showIdleState()
            is NoPoints -> showHasPointsState()
            is Drawn -> showDrawnState(value)
        }
    }

    private fun showIdleState() {
        fragment.binding.actionButton.isEnabled = false
        fragment.isDrawing = false
        fragment.setControlsEnabled(true)
    }

    private fun showHasPointsState() {
        fragment.removeOverlays()
        fragment.binding.actionButton.isEnabled = true
        fragment.isDrawing = true
        fragment.setControlsEnabled(false)
    }

    private fun showDrawnState(state: Drawn) {
        fragment.binding.actionButton.isEnabled = false
        fragment.isDrawing = false
        fragment.setControlsEnabled(true)
        // The address marker is removed before the polygon and its cancel marker are drawn.
        fragment.addressMarker?.remove()
        fragment.showShape(state.polygon, state.cancelMarkerPosition, true)
    }
}

/**
 * Collector for the UI events emitted by the ViewModel
 */
class EventCollector(private val fragment: DrawOnMapFragment) : FlowCollector<DrawingEvent> {
    /**
     * DrawingEnabledState shows the draw button and SmallAreaState shows the confirm button; both
     * hide the hint and the other button. EnabledState and LargeAreaState show a status text from
     * a string resource.
     */
    override suspend fun emit(value: DrawingEvent) {
        when (value) {
            is DrawingEnabledState -> {
                val binding = fragment.binding
                binding.buttonDrawArea.visibility = View.VISIBLE
                binding.textMapdrawDrawHint.visibility = View.GONE
                binding.buttonConfirm.visibility = View.GONE
            }
            is EnabledState -> {
                val message = fragment.requireContext().getString(2131952049)
                DrawOnMapFragment.showStatusText(fragment, message)
            }
            is SmallAreaState -> {
                val binding = fragment.binding
                binding.buttonDrawArea.visibility = View.GONE
                binding.textMapdrawDrawHint.visibility = View.GONE
                binding.buttonConfirm.visibility = View.VISIBLE
            }
            is LargeAreaState -> {
                val message = fragment.requireContext().getString(2131952290)
                DrawOnMapFragment.showStatusText(fragment, message)
            }
        }
    }
}

/**
 * Collector for the navigation results: returns the location to the caller or opens the filters
 */
class ResultCollector(private val fragment: DrawOnMapFragment) : FlowCollector<UiEvent> {
    /**
     * BackWithLocation returns RESULT_OK with the location under "location_args" and finishes the
     * activity. FiltersWithLocation opens FiltersActivity and leaves this activity running. Other
     * UiEvents are ignored.
     */
    override suspend fun emit(value: UiEvent) {
        val activity = fragment.requireActivity()
        if (value is BackWithLocation) {
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("location_args", value.location))
            activity.finish()
        } else if (value is FiltersWithLocation) {
            activity.startActivity(FiltersActivity.newIntent(activity, value.location, false))
        }
    }
}

/**
 * Collector for the selected address: moves the marker and the camera to it
 */
class LocationCollector(private val fragment: DrawOnMapFragment) : FlowCollector<LocalityItem?> {
    /**
     * Null values are ignored. For any other value, the old marker is removed, and a new one is
     * added only when the value is not a UserLocation. The position is then passed to
     * onLocationSelected in both cases.
     */
    override suspend fun emit(value: LocalityItem?) {
        if (value != null) {
            fragment.addressMarker?.remove()
            if (value !is UserLocation) {
                fragment.addressMarker = fragment.addMarker(2131231159, value.position, "address_marker")
            }
            app.address.search.LocationPickerFragment.onLocationSelected(fragment, value.position)
        }
    }
}
