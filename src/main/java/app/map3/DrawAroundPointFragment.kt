/*
 * Lets the user place a center on a map and draw a travel area around it, wiring the range widgets
 * and the detail button to listeners and passing map events to two view models. Picking a location
 * clears the overlays and the query and makes sure a travel mode is set. The drawing view model
 * then selects, draws and tracks the location, and the cancel marker undoes it. A point stored in
 * the activity-scoped view model's SavedStateHandle lets a cancelled search restore the user
 * location.
 */
package app.map3

import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import it.mivenia.android.core.databinding.FragmentDrawAroundPointOnMapBinding
import app.snackbar.SnackbarStyler
import app.address.search.AddressSearchViewModel
import app.address.search.FilterSource
import app.address.search.LocationPickerFragment
import app.location.search.UserLocation
import app.map2.MapMarker
import app.mapevents.CenterPlacedEvent
import app.mapevents.CenterRemovedEvent
import app.map.search2.ComponentWrapper
import androidx.appcompat.app.AlertDialog
import com.google.android.material.button.MaterialButton
import it.mivenia.android.mobileservices.maps.model.LatLng
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import transport.mode.Circle2

class DrawAroundPointFragment : LocationPickerFragment(R.layout.fragment_draw_around_point_on_map) {
    companion object {}

    override val actionButton: MaterialButton
        get() = binding.buttonMyLocation

    val binding by a_2.L<FragmentDrawAroundPointOnMapBinding>(this, DrawAroundBinder(), DrawAroundBinder.instance)

    val mapViewModel by createViewModelLazy(AddressSearchViewModel::class,
        { provideParentStore() },
        { provideParentExtras() },
        { provideParentFactory() }
        )

    /**
     * Scoped to the parent fragment, so other children of that parent see the same instance.
     */
    val drawViewModel by viewModels<AroundPositionViewModel>(
            ownerProducer = { requireParentFragment() },
            factoryProducer = { lazyInstance() }
        )

    var job: Job? = null

    /** Moves the camera onto [position], keeping its zoom, once the map has loaded. */
    fun showPosition(position: LatLng) = LocationPickerFragment.onLocationSelected(this, position)

    // The address search view model belongs to the host activity, as activityViewModels gives it.
    private fun provideParentStore() = requireActivity().viewModelStore

    private fun provideParentExtras() = requireActivity().defaultViewModelCreationExtras

    private fun provideParentFactory() = requireActivity().defaultViewModelProviderFactory

    var listener: FilterSource? = null
    var navigator: AlertDialog? = null
    var mapConfig: SnackbarStyler? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the context does not implement FilterSource.
        listener = context as? FilterSource
    }

    override fun onDestroyView() {
        job?.cancel()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.widgetRangeType.setOnTabClickListener(TravelTimesTabListener(this))
        binding.rangeTime.apply {
            onStartDistanceChangeListener = TravelTimesTabListener(this@DrawAroundPointFragment)
            onDistanceChangeListener = TravelTimesTabListener(this@DrawAroundPointFragment)
            onStopDistanceChangeListener = TravelTimesTabListener(this@DrawAroundPointFragment)
        }
        binding.buttonGetDetail.setOnClickListener(ActionClickListener(this, 1))

        // Tied to the view lifecycle, so the block is cancelled when the view is destroyed and
        // launched again for each new view.
        viewLifecycleOwner.lifecycleScope.launch(block = ViewCreatedBlock(this))
    }

    /**
     * Only result code 1 clears the saved address and the query; any other code is ignored.
     */
    override fun setResultMessage(resultCode: Int) {
        if (resultCode == 1) {
            mapViewModel.savedStateHandle["key_selected_address"] = null
            mapViewModel.clearQuery()
        }
    }

    /**
     * Restores the location stored by onPointSelected as the selection, if there is one; the query
     * is cleared either way.
     */
    override fun onCancelSelected() {
        val userLocation = mapViewModel.savedStateHandle.get("key_user_location") as LatLng?
        if (userLocation != null) {
            mapViewModel.updateSelection(
                UserLocation(
                    icon = 2131231212,
                    position = userLocation,
                    name = mapViewModel.userLocationText.userLocationText
                )
            )
        }
        mapViewModel.clearQuery()
    }

    override fun onPointSelected(target: LatLng) {
        mapViewModel.savedStateHandle["key_user_location"] = target
    }

    override fun onMapReady(map: ComponentWrapper) {
        super.onMapReady(map)

        setControlsEnabled(true)

        // The height is 0 if layoutSuccess has not been laid out yet, which gives a padding of 0.
        val height = binding.layoutSuccess.height
        googleMap?.setPadding(0, height)
    }

    override fun onLocationSelected(latLng: LatLng) {
        mapViewModel.clearQuery()

        removeOverlays()
        // Defaults to Circle2 when no tab is selected, before drawArea runs, so drawArea has a
        // mode to use.
        if (!binding.widgetRangeType.hasAtLeastOneItemSelected) drawViewModel.selectTravelMode(Circle2)

        drawViewModel.selectLocation(latLng)
        drawViewModel.drawArea()
        drawViewModel.track(CenterPlacedEvent)

    }

	override fun accept(marker: MapMarker): Boolean {
		// Only the marker tagged cancel_marker is consumed and returns true; it clears the drawn
		// area and the selected location. All other markers return false.
		if (marker.tag == "cancel_marker") {
			removeOverlays()
			drawViewModel.selectLocation(null)
			drawViewModel.track(CenterRemovedEvent)
			return true
		}
		return false
	}

	override fun onCameraIdle() {
		// The icon tint is one of three theme attributes, chosen by locationFlag and then by
		// isWithinRadius.
		if (locationFlag) {
			if (isWithinRadius()) {
				setActionIconTint(2130968896)
			} else {
				setActionIconTint(2130968916)
			}
		} else {
			setActionIconTint(2130968920)
		}

		// Skipped when there is no map or no camera position yet.
		googleMap?.getCameraPosition2()?.let { position ->
			mapViewModel.setLocationTarget(position.target)
		}
	}

}
