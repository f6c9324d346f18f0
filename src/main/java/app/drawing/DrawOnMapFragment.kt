/*
 * Lets the user draw a free-hand area on the map and keeps the chosen location in saved state. A
 * gesture overlay records each stroke. When a stroke ends, its screen points are turned into
 * coordinates through the map projection and passed to PolygonViewModel.findGeofences. The overlay
 * accepts strokes only while the view model's polygon state is NoPoints. Tapping the cancel marker
 * clears the stored points and turns drawing off. The activity-scoped AddressSearchViewModel is
 * shared through its saved-state keys for user location, camera target and selected address.
 */
package app.drawing

import android.gesture.GestureOverlayView
import android.graphics.Point
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.address.marker.UserLocationMarker
import app.address.search.AddressSearchViewModel
import app.address.search.LocationPickerFragment
import app.helpers2.CommonUtils.Companion.createTranslationYAnimator
import com.google.android.gms.maps.GoogleMap
import viewmodel.ViewModelResolver
import app.map2.MapMarker
import app.maps.LatLngConverter
import app.search.ui.MultiAnimatorListener
import app.map.search2.ComponentWrapper
import com.google.android.gms.maps.Projection
import com.google.android.material.button.MaterialButton
import it.mivenia.android.core.R
import homepage.FragmentDrawOnMapBinding
import it.mivenia.android.mobileservices.maps.model.LatLng
import kotlinx.coroutines.launch

class DrawOnMapFragment : LocationPickerFragment(R.layout.fragment_draw_on_map), GestureOverlayView.OnGestureListener {

    /**
     * The binding lambda calls requireView(), so the binding can be read only while the fragment's
     * view exists.
     */
    private val bindingDelegate = a_2.L<FragmentDrawOnMapBinding>(
        this,
        { fragment: Fragment -> FragmentDrawOnMapBinding.bind(fragment.requireView()) },
        {}
    )
    val binding by bindingDelegate

    /**
     * Scoped to the activity, so the query and the saved-state keys written here are shared with
     * other fragments of that activity.
     */
    private val mapViewModelDelegate = activityViewModels<AddressSearchViewModel>()
    val mapViewModel by mapViewModelDelegate

    /**
     * Scoped to this fragment and built from its SavedStateHandle and the screen arguments, which
     * seed the initial points and camera.
     */
    private val drawingViewModelDelegate = viewModels<PolygonViewModel> {
        ViewModelResolver.resolve(this, null) { handle -> createPolygonViewModel(handle, getArgs()) }
    }
    val drawingViewModel by drawingViewModelDelegate

    /**
     * Set to true only when the panel animation ends on a screen opened without points or camera.
     * The map controls are enabled as its negation.
     */
    var isDrawing = false
    var addressMarker: MapMarker? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            mapGestureOverlay.run {
                // The overlay starts disabled. The polygon state collector below turns it on only
                // for NoPoints.
                isEnabled = false
                addOnGestureListener(this@DrawOnMapFragment)
            }

            cancelBtn.setOnClickListener {
                onCancelSelected()
            }

            confirmBtn.setOnClickListener {
                setResultMessage(0)
            }
            buttonDrawArea.setOnClickListener(MapClickListener(this@DrawOnMapFragment, 0))
            buttonConfirm.setOnClickListener(MapClickListener(this@DrawOnMapFragment, 1))

            // With neither initial points nor a camera position, the panel slides in over 200 ms
            // before drawing mode starts. Otherwise it is placed at once and drawing mode stays
            // off.
            if (getArgs().location?.points == null && getArgs().cameraPosition == null) {
                val animator = createTranslationYAnimator(controlPanel, 0f)
                animator.addListener(MultiAnimatorListener.onEnd {
                    isDrawing = true
                    setControlsEnabled(!isDrawing)
                })
                animator.setDuration(200L)
                animator.start()
            } else {
                controlPanel.translationY = 0f
            }
        }

        // repeatOnLifecycle cancels this block on STOP and runs it again on each START, so
        // observeAll runs again before collection resumes.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeAll(this)
                drawingViewModel.polygonResultState.collect { state ->
                    binding.mapGestureOverlay.isEnabled = state is NoPoints
                }
            }
        }
    }

    override fun onMapReady(map: ComponentWrapper) {
        super.onMapReady(map)
        // The panel height is read at this moment and is 0 if the panel has not been laid out yet.
        val height = binding.controlPanel.height
        googleMap?.setMapPadding(0, height)
    }

    override fun onMapLoaded() {
        mapReady = true
        setControlsEnabled(!isDrawing)
        // controlsEnabled is read after setControlsEnabled, so the map type is set only when not
        // in drawing mode.
        if (controlsEnabled) {
            googleMap?.setMapType(GoogleMap.MAP_TYPE_NORMAL)
        }
    }

    override fun onLocationSelected(point: LatLng) {
        mapViewModel.clearQuery()
    }

    /**
     * Returns true only for the marker tagged "cancel_marker". Clearing the points and setting the
     * drawing flag to false makes polygonResultState emit IdleState, which disables the overlay.
     */
    override fun accept(marker: MapMarker): Boolean {
        if (marker.tag == "cancel_marker") {
            val savedStateHandle = drawingViewModel.savedStateHandle
            savedStateHandle.set<Any>("key_polygon_points", null)
            savedStateHandle["key_enable_drawing"] = false
            return true
        }
        return false
    }

    override fun onPointSelected(latLng: LatLng) {
        // onCancelSelected reads this key back to recentre the map.
        mapViewModel.savedStateHandle["key_user_location"] = latLng
    }

    /**
     * A message of 1 clears the selected address; any other value disables the confirm button. The
     * confirm button passes 0, so it disables itself until updateButtonAndMarker enables it again.
     */
    override fun setResultMessage(message: Int) {
        if (message == 1) {
            mapViewModel.savedStateHandle.set<Any>("key_selected_address", null)
        } else {
            binding.confirmBtn.isEnabled = false
        }
        mapViewModel.clearQuery()
    }

    override fun onCancelSelected() {
        addressMarker?.remove()
        val viewModel = mapViewModel
        val userLocation = viewModel.savedStateHandle.get<LatLng>("key_user_location")
        if (userLocation != null) {
            // Runs only if a user location was stored earlier. Otherwise the map is left where it
            // is.
            viewModel.showUserLocation(UserLocationMarker(2131231212, userLocation, viewModel.mapSettings.zoom))
        }
        mapViewModel.clearQuery()
    }

    /**
     * Only the finished stroke is used, so these callbacks do nothing.
     */
    override fun onGestureStarted(overlay: GestureOverlayView, event: MotionEvent) {}
    override fun onGesture(overlay: GestureOverlayView, event: MotionEvent) {}
    override fun onGestureCancelled(overlay: GestureOverlayView, event: MotionEvent) {}

    override fun onGestureEnded(overlay: GestureOverlayView, event: MotionEvent) {
        val map = googleMap
        // Does nothing if the map or its projection is not yet available.
        val projection = map?.getProjection() ?: return
        val coordinates = overlay.currentStroke
        val points = coordinates.map { point ->
            val screenPoint = Point(point.x.toInt(), point.y.toInt())
            val location = (projection.nativeProjection as Projection).fromScreenLocation(screenPoint)
            LatLngConverter.fromGoogle(location)
        }
        // The view model stores the result only if the simplified polygon keeps more than two
        // points.
        drawingViewModel.findGeofences(points)
        mapViewModel.clearQuery()
    }

    override fun updateButtonAndMarker() {
        // Theme attribute ids
        if (locationFlag) {
            if (isWithinRadius()) {
                setActionIconTint(2130968896)
            } else {
                setActionIconTint(2130968916)
            }
        } else {
            setActionIconTint(2130968920)
        }

        // Turns confirm back on after setResultMessage turned it off, and stores the camera centre
        // under key_location_target.
        binding.confirmBtn.isEnabled = true
        val camPosition = googleMap?.cameraPosition
        if (camPosition != null) {
            val mapCentre = camPosition.target
            mapViewModel.savedStateHandle["key_location_target"] = mapCentre
        }
    }

    override val actionButton: MaterialButton get() {
        return binding.buttonMyLocation
    }

    override fun removeOverlays() {
        super.removeOverlays()
        // Passing false clears the stroke without the fade animation.
        binding.mapGestureOverlay.clear(false)
    }

    companion object {
        /**
         * Replaces the confirm and cancel buttons with the status message. Nothing here makes the
         * buttons visible again.
         */
        fun showStatusText(fragment: DrawOnMapFragment, text: String) {
            val binding = fragment.binding

            binding.statusText.text = text
            binding.statusText.visibility = View.VISIBLE
            binding.confirmBtn.visibility = View.GONE
            binding.cancelBtn.visibility = View.GONE
        }
    }
}
