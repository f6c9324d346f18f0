/*
 * Shows search results as map markers with a snapping ad carousel below, kept in step with a
 * SearchResultsViewModel shared with the parent fragment. onViewCreated adds the map fragment if
 * missing and requests the map; onMapReady stores the controller and registers this fragment as
 * its listener; onMapLoaded sets isMapLoaded. After that, each camera stop builds a MapSearchState
 * and asks the view model for markers and, for area searches, a new carousel. Cluster clicks and
 * carousel scrolling select a marker, whose icon is redrawn by rendering the one shared pin view
 * to a bitmap, with the geohash-keyed markers map, selectedMarkerId and the flags as shared state.
 */
package app.mapsearch

import adcarousel.CarouselAdItem
import adorigin.AdDetailOrigin
import user.tracking.EntryPoint
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import bindings.MapPinBinding
import camera.MapCameraManager
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.GoogleMapOptions
import mapsupport.MapViewFragment
import databinding.HomeBinding
import databinding.FragmentMapSearchBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import it.mivenia.android.geo.locality.domain.model.Location
import search.results2.SearchResultsFragment
import decoration.CarouselItemDecoration
import display.ScreenDimension
import extensions.launchInViewLifecycle
import extensions.startActivityCompat
import app.geo.GeographicUtil
import geometry.PolygonCalculator
import host.BottomNavigationHost
import it.mivenia.android.MainActivity
import it.mivenia.android.ad.detail.presentation.AdDetailSlidingActivity
import it.mivenia.android.domain.AppDependencies
import it.mivenia.android.mobileservices.maps.model.LatLng
import java.io.Serializable
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.parcel5.SearchInThisArea
import logging.AppLog
import mapconvert.LatLngConverter
import mapcore.MapController
import mapcore.SimpleVisibleArea
import mapmodel.MapBounds
import mapmodel.MapMarker
import mapmodel.MarkerBitmapFactory
import mapmodel.MarkerIcon
import mapprovider.MapProvider
import maps.CameraHelper
import app.map.CameraIdleListener
import maps.MapLoadedListener
import app.map.MapReadyListener
import maps.MarkerClickListener
import mapstate.CameraTarget
import mapstate.MapMarkerModel
import mapstate.MapSearchState
import navigation.CarouselBackPressedCallback
import render.ViewRenderer
import screen.ScreenDimensionProvider
import scroll.CarouselScrollListener
import searchresults.SearchResultsViewModel
import snap.CarouselSnapHelper
import text.TextChecks
import uiutils.ContextUtils

/**
 * Serves as the map's ready, camera-idle, loaded and marker-click listener, so the map calls back
 * into this fragment once onMapReady has registered it.
 */
class MapSearchFragment : BaseFragment(2131558703), MapReadyListener, CameraIdleListener,
    MapLoadedListener, MarkerClickListener {

    /**
     * Holds the padding last applied to the map. The setter gets a different JVM name because its
     * default name would clash with the setMapPadding(Int) function below.
     */
    @set:JvmName("assignMapPadding")
    var mapPadding = 0
    /**
     * Null until onMapReady and again after onDestroyView, so every use checks it first.
     * onViewCreated requests a new map only while it is null.
     */
    var map: MapController? = null
    lateinit var mapProvider: MapProvider
    lateinit var bitmapDescriptorFactory: MarkerBitmapFactory
    lateinit var cameraManager: MapCameraManager
    /**
     * Read by buildMapState, which measures how much of the visible region each of these bounds
     * covers.
     */
    val polygonsBounds = ArrayList<MapBounds>()

    /**
     * Geohash of the marker that is currently selected. accept compares against it to tell a new
     * cluster from the selected one, and updateSelectedMapMarker redraws this marker.
     */
    var selectedMarkerId: String? = null
    /**
     * Geohashes of markers whose ads have finished loading; updateSelectedMapMarker adds to it.
     */
    val loadedMarkerIds = HashSet<String?>()
    /**
     * Map markers keyed by geohash, in insertion order. The key lengths also serve as geohash
     * accuracy in accept.
     */
    val markers = LinkedHashMap<String?, MapMarker?>()

    lateinit var carouselAdapter: CarouselAdapter
    var carouselScrollListener: CarouselScrollListener? = null
    /**
     * Registered in onCreate with this fragment as lifecycle owner, so it is removed when the
     * fragment is destroyed.
     */
    val backPressedCallback = CarouselBackPressedCallback(this)

    lateinit var screenDimension: ScreenDimension
    lateinit var geographicUtil: GeographicUtil

    /**
     * Zoom of the last handled camera stop, passed as an Int when a cluster's carousel is loaded.
     */
    var currentZoom: Float = 0F
    /**
     * Passed to focusCameraOnMarker, which only moves the camera when it is above zero, so at 0F a
     * click on a single marker does not move the map.
     */
    var focusZoom: Float = 0F

    var bottomSheetState: Job? = null
    var isCarouselPaused: Boolean = false
    var isMapVisible: Boolean = false
    var isMapLoaded: Boolean = false
    var isSearchInArea: Boolean = false
    /**
     * True while a camera move started by focusCameraOnMarker runs. onCameraIdle ignores stops
     * during it, and the callback given to MapCameraManager clears it.
     */
    var isFocusingCamera: Boolean = false
    var isCarouselHidden: Boolean = false
    /**
     * Adapter position of the centered carousel page, as set by the scroll listener; NO_POSITION
     * once the carousel is hidden.
     */
    var selectedCarouselIndex: Int = RecyclerView.NO_POSITION
    /**
     * Animation for the carousel. hideCarousel plays it in reverse, and onCameraIdle only goes on
     * with the ads visible while it runs.
     */
    var carouselAnimator: ObjectAnimator? = null
    /**
     * One inflated pin view reused for every marker icon. Because of that, createMarkerIcon sets
     * all of its state before each render.
     */
    lateinit var pinBinding: MapPinBinding

    /**
     * Binds the fragment's current view, so it may only be read while a view exists.
     */
    val binding by android.support.v4.media.session.a_2.L<FragmentMapSearchBinding>(this, { FragmentMapSearchBinding.bind(it.requireView()) }) { }

    /**
     * Scoped to the parent fragment, so this fragment shares the same instance and state with it.
     */
    val viewModel: SearchResultsViewModel by viewModels({ requireParentFragment() })
    /**
     * Resolves a theme attribute to a resource id on first use, which requires the fragment to be
     * attached.
     */
    val pinLayoutId = lazy {
        TypedValue().also { requireContext().theme.resolveAttribute(2130968881, it, true) }.resourceId
    }
    /**
     * Resolves a color from resources on first use, not a layout.
     */
    val pinTextLayoutId = lazy { ContextCompat.getColor(requireContext(), 2131101016) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Dependencies must be set up before the map provider and the settings are read from
        // AppDependencies.
        AppDependencies.ensureInitialized()
        geographicUtil = GeographicUtil(config.AppConfig())
        screenDimension = ScreenDimensionProvider.from(requireActivity())
        mapProvider = AppDependencies.mapProvider()

        bitmapDescriptorFactory =
            MarkerBitmapFactory()
        // The callback runs when a camera move ends. It ignores its argument and clears
        // isFocusingCamera, so camera stops are handled again.
        cameraManager = MapCameraManager(
            mapProvider, resources.displayMetrics) { _: Any? -> isFocusingCamera = false }

        // Carousel callbacks in order: open an ad, select an item, select the current item again,
        // hide the carousel, and pad the map by the reported height.
        carouselAdapter = CarouselAdapter(
            ::openAdDetail,
            ::selectCarouselItem,
            { _, _ -> selectNextCarouselItem() },
            { _, _ -> hideCarousel() },
            { height, _ -> setMapPadding(height) }
        )

        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
        // A result from the search results screen hides the carousel.
        setFragmentResultListener("search_results_request_key") { _, _ -> hideCarousel() }
    }

    override fun onDestroy() {
        // Detaches this fragment's listeners from the controller if it is still held, so the map
        // stops calling back.
        map?.let {
            it.setOnCameraIdleListener(null)
            it.setOnMarkerClickListener(null)
            it.setOnMapLoadedListener(null)
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Cleared so that a recreated view waits for new onMapReady and onMapLoaded calls before
        // camera stops are processed.
        isMapLoaded = false
        isMapVisible = false
        // Dropping the controller makes the next onViewCreated request the map again.
        map = null
        carouselAnimator?.removeAllListeners()
        binding.carousel.clearOnScrollListeners()

        (activity as? BottomNavigationHost)?.let { host ->
            (host as MainActivity).binding.bottomNav.animate()
                .translationY(0F).setDuration(0L).start()
        }

        super.onDestroyView()
    }

    override fun onPause() {
        isMapVisible = false
        isCarouselPaused = false
        super.onPause()
    }

    /**
     * Adds the map fragment if it is missing and sets up the carousel, the marker pin
     * and the map buttons.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        val homepageSettings = AppDependencies.settings()
        val mapsModule = GoogleMapOptions()

        // Finding the map fragment by tag keeps a recreated view from adding a second map. A new
        // one opens on the configured default center at zoom 5, with tilt and bearing 0.
        val mapFragment = childFragmentManager.findFragmentByTag("MapFragment") ?: run {
            val position = CameraPosition(
                LatLngConverter.toGoogleLatLng(
                    LatLng(
                        homepageSettings.defaultMapCenter()[0].toDouble(),
                        homepageSettings.defaultMapCenter()[1].toDouble()
                    )
                ),
                5f, 0f, 0f
            )
            val target = LatLngConverter.fromGoogleLatLng(position.target)
            // The camera is rebuilt from the converted target with the same zoom and zero tilt and
            // bearing.
            val fragment = MapViewFragment.newInstance(mapsModule.camera(CameraPosition(LatLngConverter.toGoogleLatLng(target), position.zoom, 0f, 0f)))
            childFragmentManager.commit {
                setReorderingAllowed(true)
                add(2131362732, fragment, "MapFragment")
            }
            fragment
        }
        // The controller arrives later in onMapReady.
        if (map == null) {
            mapProvider.getMapAsync(mapFragment, this)
        }

        val carousel = binding.carousel
        carousel.setNestedScrollingEnabled(true)
        carousel.adapter = carouselAdapter
        val carouselLayoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        carousel.setLayoutManager(carouselLayoutManager)
        carousel.addItemDecoration(CarouselItemDecoration(context))

        // Records each centered page, and when scrolling stops, selects the item at that page.
        carouselScrollListener = CarouselScrollListener(
            carouselLayoutManager,
            onPageChanged = { position -> selectedCarouselIndex = position },
            onStopMoving = { _, _ -> selectNextCarouselItem() }
        )
        carousel.addOnScrollListener(carouselScrollListener!!)
        val pagerSnapHelper = CarouselSnapHelper(Gravity.CENTER).apply {
            maxFlingDistance = -1
            maxFlingSizeFraction = 0.8F
        }
        pagerSnapHelper.attachToRecyclerView(carousel)
        // Touching the map hides the map buttons. Returning false lets the touch go on to the map.
        binding.touchOverlay.setOnTouchListener { _, _ ->
            setAdsVisibility(false)
            false
        }

        // Inflate and setup the Bubble Marker UI for map
        val bubbleBinding = MapPinBinding.inflate(layoutInflater)
        bubbleBinding.imvArrow.setArrowCoordinate(-1)
        pinBinding = bubbleBinding

        // Treats the current camera as a search in this area and runs the camera-stop handling
        // right away, without waiting for the camera to move.
        binding.refreshButton.setOnClickListener {
            isSearchInArea = true
            onCameraIdle()
        }
        binding.primaryButtonContainer.isVisible =
            !AppDependencies.settings().isMapButtonsDisabled()
        binding.secondaryButton.isVisible = AppDependencies.settings().isSecondaryButtonEnabled()

        // "List" brings the sheet of the results list back up; "Draw" opens the map to draw an area.
        binding.primaryButton.setOnClickListener { hideCarousel(); (parentFragment as? SearchResultsFragment)?.bottomSheet?.state = BottomSheetBehavior.STATE_EXPANDED }
        binding.secondaryButton.setOnClickListener { hideCarousel(); viewModel.navigateToLocationType(Location.Type.AREA) }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collecting only while STARTED stops it when the view is stopped. Each state emission
            // marks the selected marker as loaded and redraws it.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect {
                    updateSelectedMapMarker()
                }
            }
        }
        // The map's markers, area, carousel, progress, search-this-area button and label follow the
        // view model while the view lives.
        viewLifecycleOwner.lifecycleScope.launch(block = RepeatOnStartedLambda(this))
    }

    override fun onCameraIdle() {
        AppLog.debug(TAG, "onCameraIdle")

        // While the ads are shown and no carousel animation runs, camera stops are ignored, so
        // panning does not reload markers or the carousel.
        if (isAdsVisible && (carouselAnimator == null || carouselAnimator?.isRunning == false)) {
            return
        }

        // Nothing is requested before onMapLoaded, or while a camera move started by
        // focusCameraOnMarker is still running.
        if (isMapLoaded && !isFocusingCamera) {
            map?.let { mapController ->
                val state = mapController.buildMapState(geographicUtil, isSearchInArea)
                currentZoom = state.camera.zoom

                viewModel.onCameraIdle(state)
                // For a search in this area whose visible region is not large, the carousel is
                // rebuilt from the area. It uses the found location's id, or "" when there is
                // none. The old carousel is reset and its job cancelled before page 0 is loaded,
                // so a late page cannot be added after the reset.
                if (viewModel.currentSearch.geoParams is SearchInThisArea &&
                    !state.isLargeArea
                ) {
                    val location = CameraHelper.findLocation(viewModel.currentSearch, null)
                    viewModel.loadCarouselFromAreaPolygon(state, location?.id ?: "")
                    viewModel.resetCarousel()
                    viewModel.carouselJob?.cancel(null)
                    viewModel.loadCarouselPage(0)
                }
                // Markers are requested on every handled stop, whatever the search type.
                viewModel.loadMarkers(state)
            }
        }
    }

    /**
     * Builds a MapSearchState with all necessary information
     */
    fun MapController.buildMapState(
        geographicUtil: GeographicUtil,
        isSearchInArea: Boolean
    ): MapSearchState {
        val visibleRegion = projection().visibleRegion()
        // Converts square meters to square kilometers. The Int check truncates, so 1000.9 km²
        // still counts as not large.
        val visibleRegionAreaInKm2 = geographicUtil.calculateArea(visibleRegion) / 1000000
        val isLargeArea = visibleRegionAreaInKm2.toInt() > 1000

        // Highest share, in percent, of the visible region covered by any polygon bounds
        // intersection. Example: a 4 km² view crossing 1 km² of bounds gives 100 / (4 / 1) = 25.
        // Null for large regions; 0 if no bounds intersect or the list is empty.
        val focusZoom = if (isLargeArea) {
            null
        } else {
            polygonsBounds.fold(0f) { targetZoom, bounds ->
                val intersectingBounds = bounds.intersect(visibleRegion.bounds())
                val zoom = if (intersectingBounds == null) {
                    targetZoom
                } else {
                    val visibleRegionAreaInM2 = geographicUtil.calculateArea(visibleRegion)
                    val intersectingPolygonAreaInM2 =
                        geographicUtil.calculateAreaOfLatLngBounds(intersectingBounds)
                    val zoom = 100.0 / (visibleRegionAreaInM2 / intersectingPolygonAreaInM2)
                    if (targetZoom < zoom) zoom.toFloat() else targetZoom
                }
                zoom
            }
        }
        // True for large regions or when no polygon covers 75% of the view. With the 25% example
        // above it is true.
        val shouldZoomToBounds = focusZoom == null || focusZoom < 75f
        return MapSearchState(visibleRegion, cameraState(), isLargeArea, isSearchInArea, shouldZoomToBounds)
    }

    /**
     * Handles marker clicks. Returning true reports the click as consumed.
     */
    override fun accept(marker: MapMarker): Boolean {
        val model = marker.getMarkerItem()
        AppLog.info(TAG, "onMarkerClick $model")

        // A marker whose tag is not a MapMarkerModel is not handled here.
        if (model == null) {
            return false
        }

        // A click on a cluster other than the selected one selects it and loads its ads
        val isAdCluster = model.isCluster && selectedMarkerId != model.geoHash
        if (isAdCluster) {
            launchInViewLifecycle {
                selectMapMarker(model, marker)
            }
            viewModel.prepareCarouselLoad()
            // Longest geohash key among the markers, 0 when there are none. Example: keys "sr2y"
            // and "sr2yk" give 5.
            val highestAccuracy =
                if (markers.isEmpty()) 0 else markers.keys.maxOf { it?.length ?: 0 }
            AppLog.info(TAG, "Highest GeoHash accuracy  is $highestAccuracy")
            viewModel.loadCarouselFromMarker(
                model.geoHash,
                model.count,
                currentZoom.toInt(),
                highestAccuracy
            )
        } else {
            // Single markers and the already selected cluster only move the camera, and only when
            // focusZoom is above zero.
            focusCameraOnMarker(model, focusZoom)
        }
        return true
    }

    override fun onMapReady(map: MapController) {
        AppLog.debug(TAG, "onMapReady")
        with(map) {
            // Turns off the compass, toolbar and indoor picker before the listeners are set.
            uiSettings().disableCompass()
            uiSettings().disableToolbar()
            uiSettings().disableIndoorPicker()
            setOnCameraIdleListener(this@MapSearchFragment)
            setOnMarkerClickListener(this@MapSearchFragment)
            setOnMapLoadedListener(this@MapSearchFragment)
        }

        val context = requireContext()

        CameraHelper.loadMap(map, context, false)
        // The controller is stored only after the map is configured, so code that checks map for
        // null sees it ready.
        this.map = map

        // Applies the padding stored before the map existed.
        setMapPadding(mapPadding)
    }

    /**
     * Loads the search polygons and marks the map as loaded.
     */
    override fun onMapLoaded() {
        AppLog.debug(TAG, "onMapLoaded")
        viewModel.loadPolygons()
        // Opens the gate in onCameraIdle. Polygon loading is requested just before it.
        isMapLoaded = true
    }

    /**
     * Marks the marker as clicked, redraws its icon and stores it as the selected marker.
     */
    suspend fun selectMapMarker(
        markerModel: MapMarkerModel,
        marker: MapMarker
    ) {
        // Works on a copy marked clicked and not loaded, so the pin is drawn as pending until the
        // next state emission marks it loaded.
        val copy = markerModel.copy(isClicked = true, isLoaded = false)
        val markerIcon = createMarkerIcon(copy)
        marker.setIcon(markerIcon)
        // Set after the icon render suspends, so the previous id stays selected until the new icon
        // is on the map.
        selectedMarkerId = copy.geoHash
        marker.setTag(copy)
        markers[copy.geoHash] = marker
    }

    /**
     * Marks the selected marker as loaded and no longer clicked, redrawing its icon.
     */
    suspend fun updateSelectedMapMarker() {
        // Does nothing when no marker is selected, when that marker has been cleared, or when its
        // tag is not a model.
        val marker = markers[selectedMarkerId] ?: return
        val markerModel = marker.getMarkerItem() ?: return
        // Runs on every state emission, so the selected marker is re-rendered each time the state
        // changes.
        val copy = markerModel.copy(isClicked = false, isLoaded = true)
        val markerIcon = createMarkerIcon(copy)
        marker.setIcon(markerIcon)
        marker.setTag(copy)
        markers[copy.geoHash] = marker
        loadedMarkerIds.add(copy.geoHash)
    }

    fun clearMarkers() {
        // Removes each marker from the map before dropping the entries. selectedMarkerId and
        // loadedMarkerIds are left as they are.
        if (markers.isNotEmpty()) {
            AppLog.debug(TAG, "clearMarkers")
            markers.values.forEach {
                it?.remove()
            }
            markers.clear()
        }
    }

    fun hideCarousel() {
        // Ignored while the carousel is hidden or its animation is running. Otherwise the show
        // animation is played backwards.
        if (isAdsVisible && carouselAnimator?.isRunning != true) {
            selectedCarouselIndex = RecyclerView.NO_POSITION
            carouselAnimator?.reverse()

            // Tells the parent fragment through a fragment result that the carousel is no longer
            // visible.
            val result = bundleOf("carousel_visibility_bundle_key" to false)
            parentFragmentManager.setFragmentResult("map_request_key", result)
            carouselScrollListener?.reset()

            isCarouselHidden = true
        }
    }

    fun setAdsVisibility(isVisible: Boolean) {
        // Only shows or hides the primary and secondary map buttons, and does nothing when
        // settings disable them. The secondary button is only touched when it is enabled.
        if (AppDependencies.settings().isMapButtonsDisabled()) {
            return
        }
        val isSecondaryEnabled = AppDependencies.settings().isSecondaryButtonEnabled()

        if (isVisible) {
            binding.primaryButton.show()

            if (isSecondaryEnabled) {
                binding.secondaryButton.show()
            }
        } else {
            binding.primaryButton.hide()

            if (isSecondaryEnabled) {
                binding.secondaryButton.hide()
            }
        }
    }

    /**
     * Reads the ads container through the binding, so it is only valid while the view exists.
     */
    val isAdsVisible: Boolean
        get() = binding.adsContainer.visibility == View.VISIBLE

    fun selectCarouselItem(item: CarouselAdItem?) {
        // A null item looks up the null key, and usually finds no marker.
        val markerView = markers[item?.geoHash]
        val model = markerView?.getMarkerItem()
        val markerIsChanged = model?.geoHash != selectedMarkerId

        // Select the marker only when it is not the selected one already
        if (markerView != null && model != null && markerIsChanged) {
            launchInViewLifecycle {
                selectMapMarker(model, markerView)
            }
        }

        // The view model is told of every selection, including a null item or one without a marker
        // on the map.
        viewModel.onCarouselItemSelected(item)
    }

    fun openAdDetail(ad: CarouselAdItem) {
        val activity = requireActivity()
        // Sends a copy of the ad, which is null when the item has no ad, along with the image
        // position, the map origin and the search-results-map entry point.
        val detailAd = ad.ad?.copy()
        val intent = Intent(activity, AdDetailSlidingActivity::class.java)
        intent.putExtra("ad_detail", detailAd)
        intent.putExtra("ad_detail_status", null as Serializable?)
        intent.putExtra("ad_detail_image_position", ad.imagePosition as Serializable?)
        intent.putExtra("ad_detail_deeplink", null as String?)
        intent.putExtra("ad_detail_stub_ad", false)
        intent.putExtra("entry_point", EntryPoint.SearchResultsMap as Parcelable)
        intent.putExtra("ad_detail_page_number", null as Serializable?)
        intent.putExtra("ad_detail_origin", AdDetailOrigin.MAP)
        startActivityCompat(intent)
    }

    /**
     * Applies the given padding to the map, if the map is ready.
     */
    fun setMapPadding(padding: Int) {
        // Ignored until the map exists. CameraHelper gets the current and new padding and reports
        // the applied value, which is stored in mapPadding. onMapReady passes mapPadding for both.
        if (map == null) return
        CameraHelper.setMapPadding(map!!, mapPadding, padding) { newPadding ->
            mapPadding = newPadding
        }
    }

    fun selectNextCarouselItem() {
        AppLog.debug(TAG, "focusNextItemInCarousel $selectedCarouselIndex")
        val index = selectedCarouselIndex
        // Reselects the item at the recorded index, if it is inside the adapter, and preloads
        // markers around the next item. Example: index 2 of 5 selects item 2 and preloads around
        // item 3.
        if (index != RecyclerView.NO_POSITION && index < carouselAdapter.itemCount) {
            val ad = carouselAdapter.itemAt(index)
            selectCarouselItem(ad)
            getAdjacentAdFromAdapter(index, 1)?.let {
                preloadMarkerFromAdCoordinates(it)
            }
        }
    }

    fun getAdjacentAdFromAdapter(position: Int, adjacentPosition: Int): CarouselAdItem? {
        val nextPosition = position + 1
        var adjacentAd: CarouselAdItem? = null
        // Always looks at position + 1, and only when adjacentPosition is positive. Its exact
        // value is not used otherwise. Example: position 4 with 5 items returns null.
        if (nextPosition < carouselAdapter.itemCount && adjacentPosition > 0) {
            adjacentAd = carouselAdapter.itemAt(nextPosition)
        }
        return adjacentAd
    }

    /**
     * Requests the markers of the visible region moved so that its center lies on the
     * coordinates of the given item.
     */
    fun preloadMarkerFromAdCoordinates(item: CarouselAdItem) {
        AppLog.debug(TAG, "preloadMarkerFromAdCoordinates")
        val map = map ?: return
        val visibleRegion = map.projection().visibleRegion()
        val coordinates = LatLng(item.latitude, item.longitude)
        val center = LatLngConverter.fromGoogleLatLng(visibleRegion.bounds().bounds.center)
        // The visible corners are all moved by the offset from the current center to the item.
        // Example: center (45.0, 9.0) and item (45.1, 9.2) shift each corner by (0.1, 0.2).
        val delta = LatLng(
            coordinates.latitude - center.latitude,
            coordinates.longitude - center.longitude
        )
        val farLeft = LatLng(
            visibleRegion.farLeft().latitude + delta.latitude,
            visibleRegion.farLeft().longitude + delta.longitude
        )
        val nearRight = LatLng(
            visibleRegion.nearRight().latitude + delta.latitude,
            visibleRegion.nearRight().longitude + delta.longitude
        )
        val farRight = LatLng(
            visibleRegion.farRight().latitude + delta.latitude,
            visibleRegion.farRight().longitude + delta.longitude
        )
        val nearLeft = LatLng(
            visibleRegion.nearLeft().latitude + delta.latitude,
            visibleRegion.nearLeft().longitude + delta.longitude
        )
        mapProvider.boundsOf(coordinates)
        val movedRegion = SimpleVisibleArea().apply {
            this.nearLeft = nearLeft
            this.nearRight = nearRight
            this.farLeft = farLeft
            this.farRight = farRight
        }
        // Flags the moved region as not large, a search in area, and not zooming to bounds, then
        // requests its markers without moving the camera.
        val state = MapSearchState(movedRegion, map.cameraState(), false, true, false)
        viewModel.loadMarkers(state)
    }

    suspend fun createMarkerIcon(markerModel: MapMarkerModel): MarkerIcon {
        val markerBinding = pinBinding
        val markerContainer = markerBinding.imvArrow

        // A negated state attribute is the off form of that state, so the array always lists the
        // selected, loaded and saved states as on or off.
        val isSelected = if (markerModel.isClicked) {
            android.R.attr.state_selected
        } else {
            -android.R.attr.state_selected
        }
        val isLoaded = if (markerModel.isLoaded) 2130969954 else -2130969954
        val isSaved = markerModel.isSaved
        val iconState = intArrayOf(isSelected, isLoaded, if (isSaved) 2130969952 else -2130969952)
        markerContainer.background?.setState(iconState)
        markerContainer.setArrowVisible(markerModel.isArrowVisible)
        val hasLabel = TextChecks.hasText(markerModel.label())

        val markerTextView = markerBinding.tvTitle
        var drawablePadding = 0
        // The 4dp gap between icon and text is only used when a label exists. The 2dp side padding
        // below is only used when it does not.
        if (hasLabel) {
            drawablePadding = ContextUtils.dpToPx(markerTextView.context, 4f).toInt()
        }
        markerTextView.compoundDrawablePadding = drawablePadding

        val label = markerModel.label()
        var padding = 0
        if (label == null || label.isEmpty()) {
            padding = ContextUtils.dpToPx(markerTextView.context, 2f).toInt()
        }
        markerTextView.setPadding(
            padding, markerTextView.paddingTop, padding, markerTextView.paddingBottom
        )

        markerTextView.setText(markerModel.label())
        markerTextView.setSelected(markerModel.isClicked)
        markerTextView.saved = isSaved

        // Saved markers get one drawable. A single item with a label gets none. Everything else,
        // such as a cluster, gets the other drawable.
        val icon: Drawable? = if (isSaved) {
            context?.let { ContextUtils.drawable(it, 2131231125) }
        } else {
            val detail = markerModel.label()
            if (markerModel.count <= 1 && detail != null && detail.isNotEmpty()) {
                null
            } else {
                context?.let { ContextUtils.drawable(it, 2131231131) }
            }
        }
        markerTextView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)

        val bubbleReference = markerBinding.root
        // The shared pin view is rendered with its state as set above, so calls must not
        // interleave between setting and rendering.
        val bitmap = ViewRenderer.renderToBitmap(bubbleReference, screenDimension, Dispatchers.Default)

        return MarkerIcon(bitmapDescriptorFactory.fromBitmap(bitmap))
    }

    fun focusCameraOnMarker(markerModel: MapMarkerModel, zoom: Float) {
        // A zoom of zero or less leaves the camera where it is.
        if (zoom > 0F) {
            AppLog.info(TAG, "focusCameraOnMarker $markerModel")
            val target = CameraTarget(markerModel.latitude, markerModel.longitude, zoom, null)
            map?.let {
                // Set before the move so the stops it causes are ignored until MapCameraManager's
                // callback clears it.
                isFocusingCamera = true
                cameraManager.moveCamera(it, target, true)
            }
        }
    }

    companion object {

        private const val TAG = "MapSearchFragment"

        /**
         * Returns the model attached to the marker, or null if the marker holds anything else.
         */
        fun MapMarker.getMarkerItem() = getTag() as? MapMarkerModel
    }
}
