/*
 * Base fragment that hosts a map in a child fragment, follows the device location and draws a
 * chosen polygon or circle zone with cancel and centre markers. onCreate builds the map options
 * from the arguments' camera position and requests the map; onMapReady wires the listeners, stores
 * the wrapper and draws any shape that showShape queued before the map existed. onViewCreated
 * binds the settings and location clients, then checks location settings or asks for permission
 * when a provider is on. Camera moves go through shapeDrawer, which onDestroyView clears, so later
 * moves do nothing. Subclasses supply the action button and the selection and cancel callbacks.
 */
package app.address.search

import com.google.android.gms.maps.GoogleMap
import obnevan.ClickHandler
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import app.ad.continuation.StateHolder
import app.bridge.DelegateBridge
import app.location.LocationRequestConfig
import app.logging.AppLogger
import app.map.CameraIdleListener
import app.map.ItemFilter
import app.map.ItemSelectionListener
import app.map.LocationSelectedListener
import app.map.MapConfig
import app.map.defaultScale
import app.address.search.Args as SearchArgs
import app.map.MapReadyListener
import app.map.MapUtils
import app.map.search2.ComponentWrapper
import app.map2.GoogleCircle
import app.map2.LatLngBoundsArea
import app.map2.LocationCallback
import app.map2.MapMarker
import app.map2.MarkerIcons
import app.map2.ZoneItem
import app.metro3.MixedDataHolder
import app.search.suggestions.SearchEvent
import framing.BoundsFraming as CameraBounds
import framing.PointFraming as CameraTarget
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.UiSettings
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.material.button.MaterialButton
import compat.getParcelableCompat
import geo.GeoShapes
import geomapper.MapGeoMapper
import it.mivenia.android.R
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.mobileservices.maps.model.LatLng
import latlng.toAppLatLng
import latlng.toGmsLatLng
import locationmapping.toLocationRequest
import locationsettings.LocationSettingsSpec
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.SupportMapFragment
import mapsupport.resolveThemeAttribute
import mapsupport.toColorStateList
import permissions.checkSelfPermissionCompat
import picker.AppActivityContract
import shapes.CircleShape
import shapes.PolygonShape

/**
 * Base fragment for location picker screens with map.
 * Contains common logic for map handling, location permissions, and camera updates.
 */
abstract class LocationPickerFragment(
    @LayoutRes layoutId: Int,
) : Fragment(layoutId),
    ItemSelectionListener,
    CameraIdleListener,
    LocationSelectedListener,
    MapReadyListener,
    ItemFilter {

    // Map state
    var googleMap: ComponentWrapper? = null
    /**
     * Set only in onMapLoaded; onLocationSelected moves the camera only once this is true.
     */
    var mapReady = false
    /**
     * The setter is renamed on the JVM because the default name would clash with the
     * setControlsEnabled(Boolean) method declared below.
     */
    @set:JvmName("assignControlsEnabled")
    var controlsEnabled = false

    // Location
    var fusedLocationProviderClient: DelegateBridge? = null
    /**
     * Null before onViewCreated and after onDestroyView; checkLocationSettings does nothing while
     * it is null.
     */
    var settingsClient: MixedDataHolder? = null
    var currentLocation: Location? = null
    /**
     * When false, updateButtonAndMarker uses the no-location tint whatever the camera shows.
     */
    var locationFlag = false
    /**
     * Asks for high-accuracy updates every 5000 ms.
     */
    val locationRequest = LocationRequestConfig().apply {
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        intervalMillis = 5000L
    }
    /**
     * A one-element list; checkLocationSettings maps each entry through toLocationRequest.
     */
    val locationSettingsRequest = arrayListOf(locationRequest)
    lateinit var mapGeoMapper: MapGeoMapper

    // Map state
    var drawnPolygon: ZoneItem? = null
    var centerMarker: MapMarker? = null
    var drawnCircle: GoogleCircle? = null
    /**
     * pendingShape and pendingLocation hold a showShape request made while googleMap was still
     * null; onMapReady replays it without animation, and showShape clears both once it has drawn.
     */
    var pendingShape: Any? = null
    var cancelMarker: MapMarker? = null
    var pendingLocation: LatLng? = null
    var shapeDrawer: StateHolder? = null

    // Location updates callback
    val cameraListener: SearchEvent = SearchEvent(this, 1)

    // Launchers
    val settingsLauncher = registerForActivityResult(
        AppActivityContract(25),
        LocationCallback(this, 2),
    )
    /**
     * Launched from onViewCreated with both the fine and coarse location permissions when fine
     * location is not yet granted.
     */
    val permissionLauncher = registerForActivityResult(
        AppActivityContract(22),
        LocationCallback(this, 3),
    )

    // UI Dimensions
    private val defaultZoom by lazy { resources.getFloat(R.dimen.default_zoom) }
    /**
     * Used as the pixel padding around the bounds in drawShape; the float dimension is truncated,
     * so 4.7 becomes 4.
     */
    private val strokeWidth by lazy { resources.getDimension(R.dimen.stroke_width).toInt() }

    // Factories
    private val polygonFactory by lazy { MapItemFactory.polygonZone(this) }
    private val circleFactory by lazy { MapItemFactory.circleZone(this) }
    private val markerFactory by lazy { MapItemFactory.marker(this) }

    // Abstract methods for subclasses
    abstract val actionButton: MaterialButton
    abstract fun onCancelSelected()
    abstract fun setResultMessage(message: Int)
    abstract fun onPointSelected(latLng: LatLng)

    /**
     * googleMap is assigned only after all configuration. setControlsEnabled(false) runs after
     * that assignment, because it touches the UI settings only when googleMap is set. The pending
     * shape is replayed after it too, since showShape would otherwise queue it again.
     */
    override fun onMapReady(map: ComponentWrapper) {
        map.setOnCameraIdleListener(this)
        map.setOnMapClickListener(this)
        map.setOnMapLongClickListener(this)
        map.setOnCameraMoveListener(this)
        val loadedCallback = LocationCallback(this, 0)
        // The loaded callback hears when the map has finished rendering.
        (map.target as GoogleMap).setOnMapLoadedCallback(loadedCallback)
        map.setZoomPreference(defaultZoom)
        map.setIndoorEnabled(false)

        val uiSettings = map.getUiSettings2()
        uiSettings.setVisibleRemote(false)
        uiSettings.connectRemote()
        (uiSettings.target as UiSettings).isMapToolbarEnabled = false
        MapUtils.applyMapStyle(map, requireContext(), false)
        googleMap = map
        // Turns the map's gestures and view off until a caller enables them again.
        setControlsEnabled(false)

        // Draw a shape that was requested before the map was ready
        pendingShape?.let { showShape(it, pendingLocation, false) }
    }

    /**
     * Does nothing without a settings client. Each configured request is converted, null results
     * are dropped, and the check is sent. Success goes to SearchCallback kind 0, and failure goes
     * to LocationCallback kind 1.
     */
    fun checkLocationSettings() {
        settingsClient?.also { client ->
            val request = locationSettingsRequest
            val requests = request
            val locationRequests = requests.map { it.toLocationRequest() }
            val settings = LocationSettingsSpec(
                locationRequests.filterNotNull(),
                true,
                false
            )
            (client.target as SettingsClient).checkLocationSettings(settings)
                .addOnSuccessListener { SearchCallback(this, 0)(it) }
                .addOnFailureListener { LocationCallback(this, 1).onError(it) }
        }
    }

    /**
     * Removes the polygon, circle and both markers from the map but leaves the fields set, so they
     * still point at the removed items until showShape replaces them.
     */
    open fun removeOverlays() {
        val polygon = drawnPolygon
        if (polygon != null) {
            polygon.polygon.remove()
        }
        drawnCircle?.remove()
        cancelMarker?.remove()
        centerMarker?.remove()
    }

    /**
     * Uses the marker factory's context and map. The marker is flat and anchored at its centre,
     * and gets the given tag. Returns null when the map gives back no marker.
     */
    fun addMarker(
        @DrawableRes icon: Int,
        position: LatLng,
        tag: String?,
    ): MapMarker? {
        val factory = markerFactory
        val bitmap = MarkerIcons.fromResource(factory.context, icon)
        val map = factory.map
        val options = MarkerOptions()
            .position(position.toGmsLatLng())
            .icon(bitmap)
            .flat(true)
            .anchor(0.5f, 0.5f)
        // The wrapped map must be a GoogleMap, or this cast throws.
        val nativeMarker = (map.target as GoogleMap).addMarker(options)
        val marker = if (nativeMarker != null) MapMarker(nativeMarker) else null
        marker?.setTag(tag)
        return marker
    }

    /**
     * Queues the shape when no map exists yet. Otherwise a polygon is redrawn only when its points
     * differ from the drawn polygon's points, and a circle only when its radius or centre differs.
     * Redrawing clears the old overlays, fits the camera and adds the markers.
     */
    fun showShape(shape: Any, location: LatLng?, animate: Boolean) {
        if (googleMap == null) {
            pendingShape = shape
            pendingLocation = location
            return
        }

        when (shape) {
            is PolygonShape -> if (shape.polygon != drawnPolygon?.points()) {
                removeOverlays()
                val polygon = polygonFactory.create(shape) as ZoneItem?
                drawnPolygon = polygon
                drawShape(polygon, animate)
                // Cancel marker icon
                cancelMarker = location?.let {
                    // The cancel marker is added only when a location is given, and after a
                    // polygon it is always visible.
                    addMarker(2131231077, it, "cancel_marker")
                }?.also { it.setVisible(true) }
                val center = shape.center
                if (center != null) {
                    // Center marker icon
                    centerMarker = addMarker(2131231163, center, "center_marker")
                }
                pendingShape = null
                pendingLocation = null
            }

            is CircleShape -> {
                // Read before removeOverlays runs, so the cancel marker is shown only for the
                // first circle. For example, with no circle or cancel marker yet, it is visible;
                // when a different circle replaces an existing one, it stays hidden.
                val noMarkers = cancelMarker == null && drawnCircle == null
                val currentRadius = drawnCircle?.getRadius()
                val center = shape.center
                // Same radius and same centre as the drawn circle means nothing is redrawn and the
                // camera does not move.
                if (currentRadius != null && shape.radius == currentRadius && center == drawnCircle?.getCenter()) return
                removeOverlays()
                val circle = circleFactory.create(shape) as GoogleCircle?
                drawnCircle = circle
                drawShape(circle, animate)
                cancelMarker = location?.let { addMarker(2131231077, it, "cancel_marker") }?.also { it.setVisible(noMarkers) }
                // Unlike the polygon branch, a circle always gets a centre marker, since its
                // centre is never null here.
                centerMarker = addMarker(2131231163, center, "center_marker")
                pendingShape = null
                pendingLocation = null
            }
        }
    }

    /**
     * Does nothing without a map. A circle or polygon is turned into a bounding area, and any
     * other value is ignored. The camera is then fitted to that area with stroke-width padding
     * through shapeDrawer, which is skipped when shapeDrawer is null.
     */
    fun drawShape(shape: Any?, animate: Boolean) {
        val map = googleMap ?: return
        // Map the drawn shape to the area the camera has to fit
        val area: LatLngBoundsArea? = when (shape) {
            is GoogleCircle -> mapGeoMapper.toBoundsArea(GeoShapes.fromCircle(shape))

            is ZoneItem -> mapGeoMapper.toBoundsArea(GeoShapes.fromPolygon(shape))

            else -> null
        }

        area?.let {
            val pixelsPadding = strokeWidth
            val northEast = it.northEast
            val southWest = it.southWest
            val cameraUpdate = CameraBounds(
                northEast.latitude,
                northEast.longitude,
                southWest.latitude,
                southWest.longitude,
                pixelsPadding,
            )
            shapeDrawer?.moveCamera(map, cameraUpdate, animate)
        }
    }

    /**
     * The arguments must hold SearchArgs under "key_args"; otherwise the non-null assertion
     * throws.
     */
    fun getArgs(): SearchArgs = requireArguments().getParcelableCompat("key_args", SearchArgs::class.java)!!

    /**
     * Resolves the theme attribute against the current context and applies it as a colour state
     * list to the action button's icon.
     */
    fun setActionIconTint(@AttrRes color: Int) {
        actionButton.apply {
            iconTint = resolveThemeAttribute(requireContext(), color).toColorStateList()
        }
    }

    /**
     * With a map, the UI settings and the map view's enabled, clickable and focus flags change
     * only when the view is missing or its enabled state differs from flag. controlsEnabled is
     * recorded even when no map exists yet.
     */
    fun setControlsEnabled(flag: Boolean) {
        val map = googleMap
        if (map != null) {
            val mapFragment = childFragmentManager.findFragmentById(R.id.fragment_map)
            val view = mapFragment?.view
            if (view == null || view.isEnabled != flag) {
                map.getUiSettings2().setEnabledRemote(flag)
                view?.isEnabled = flag
                view?.isClickable = flag
                view?.isFocusable = flag
                view?.isFocusableInTouchMode = flag
            }
        }
        controlsEnabled = flag
    }

    /**
     * Needs both a map and a known current location. The camera moves to that point at zoom 15.
     */
    fun centerOnCurrentLocation(animate: Boolean) {
        val map = googleMap ?: return
        val location = currentLocation ?: return
        val latLng = LatLng(location.latitude, location.longitude)
        val cameraUpdate = CameraTarget(
            latLng.latitude,
            latLng.longitude,
            15.0f,
            (null),
        )
        shapeDrawer?.moveCamera(map, cameraUpdate, animate)
    }

    /**
     * Returns false when the map, the camera target or the current location is missing.
     */
    fun isWithinRadius(): Boolean {
        val map = googleMap ?: return false
        val cameraPosLatLng: LatLng = map.getCameraPosition2().target ?: return false
        val currLoc = currentLocation ?: return false
        // Copies the current location and replaces only its coordinates with the camera target, so
        // distanceTo compares the two points. A target 150 m away gives true; one 250 m away gives
        // false.
        val cameraPosLoc = Location(currLoc).apply {
            latitude = cameraPosLatLng.latitude
            longitude = cameraPosLatLng.longitude
        }
        return currLoc.distanceTo(cameraPosLoc) <= 200.0f
    }

    /**
     * Subclasses overriding this must keep mapReady set, because onLocationSelected depends on it.
     */
    open fun onMapLoaded() {
        mapReady = true
    }

    /** The map that was asked for in onCreate is ready: see [onMapReady]. */
    override fun onItemSelected(componentWrapper: ComponentWrapper) = onMapReady(componentWrapper)

    /** The camera came to rest: see [updateButtonAndMarker]. */
    override fun onCameraIdle() = updateButtonAndMarker()

    /**
     * Follows the camera (each move, and when it comes to rest): the location button is tinted by
     * whether the map shows the user's location (within 200 m), another place, or no location is
     * known yet.
     */
    open fun updateButtonAndMarker() {
        if (locationFlag) {
            if (isWithinRadius()) {
                setActionIconTint(2130968896)
            } else {
                setActionIconTint(2130968916)
            }
        } else {
            setActionIconTint(2130968920)
        }
    }

    /**
     * Final so that subclasses cannot skip building the camera controller and adding the map
     * fragment.
     */
    final override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val args = getArgs()
        val args2 = getArgs()

        // Initialization
        val mapServices = ServiceLocator.createLocationRepository()
        ServiceLocator.warmUp()

        mapGeoMapper = MapGeoMapper

        // Camera controller
        val resources = resources
        val mapConfig = ServiceLocator.provider.getMobileServicesProvider().getMapSettings()
        val currentDisplayMetrics = resources.displayMetrics
        // The camera controller gets the location repository, the display metrics and
        // SearchCallback kind 1. Every camera move in this class goes through it.
        shapeDrawer = StateHolder(
            mapServices,
            currentDisplayMetrics,
            SearchCallback(this, 1),
        )

        // Create and configure map fragment
        val mapConfig2 = ServiceLocator.provider.getMobileServicesProvider().getMapSettings()

        // Without a camera position in the arguments, the configured default centre is used, read
        // as latitude at index 0 and longitude at index 1.
        val initialCenter = args.cameraPosition?.latLng
            ?: LatLng(
                ServiceLocator.getConfig().defaultCenter[0],
                ServiceLocator.getConfig().defaultCenter[1],
            )
        // Without a camera position, the zoom falls back to defaultScale.
        val initialZoom = args.cameraPosition?.zoom ?: defaultScale
        // Map type 0 is used when the arguments carry a location, and 1 otherwise.
        val mapTypeId = if (args2.location != null) 0 else 1

        // Tilt and bearing start at 0. The position is rebuilt below from the same values, after a
        // round trip through the app's LatLng.
        val cameraPosition = CameraPosition(
            initialCenter.toGmsLatLng(),
            initialZoom,
            0f,
            0f,
        )
        val target = cameraPosition.target.toAppLatLng()
        val options = GoogleMapOptions().apply {
            mapType(mapTypeId)
            camera(
                CameraPosition(
                    target.toGmsLatLng(),
                    cameraPosition.zoom,
                    cameraPosition.tilt,
                    cameraPosition.bearing,
                )
            )
        }

        val mapFragment = SupportMapFragment.newInstance(options)

        // The map goes into R.id.fragment_map, and setControlsEnabled looks it up by that same id.
        childFragmentManager.beginTransaction()
            .add(R.id.fragment_map, mapFragment)
            .commit()

        // Register callback for map ready
        mapServices.requestMap(mapFragment, this)
    }

    /**
     * Location updates are removed with cameraListener before the client is cleared. Clearing
     * shapeDrawer turns later camera moves into no-ops, and clearing settingsClient turns
     * checkLocationSettings into a no-op.
     */
    override fun onDestroyView() {
        fusedLocationProviderClient?.removeLocationUpdates(cameraListener)

        shapeDrawer = null
        fusedLocationProviderClient = null
        settingsClient = null
        super.onDestroyView()
    }

    /**
     * Both clients are bound first because checkLocationSettings, called further down, needs
     * settingsClient.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        val activity = requireActivity()

        // Bind settings client
        settingsClient = MixedDataHolder(LocationServices.getSettingsClient(activity))

        // Bind location client
        fusedLocationProviderClient = DelegateBridge(LocationServices.getFusedLocationProviderClient(activity))

        // Check location availability
        val hostContext: Context? = getActivity()
        if (hostContext == null) {
            AppLogger.logMessage("Utils", "Context is null")
            setActionIconTint(2130968920)
        } else {
            val locationManager = hostContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // A provider lookup that throws is logged and counted as disabled.
            val isGpsProviderEnabled = try {
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            } catch (e: IllegalArgumentException) {
                AppLogger.logError(
                    "Utils",
                    "Provider ${LocationManager.GPS_PROVIDER} is null",
                    null,
                )
                false
            }
            val isNetworkProviderEnabled = try {
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            } catch (e: IllegalArgumentException) {
                AppLogger.logError(
                    "Utils",
                    "Provider ${LocationManager.NETWORK_PROVIDER} is null",
                    null,
                )
                false
            }
            when {
                // Either provider being on is enough. If fine location is granted, settings are
                // checked straight away; otherwise both permissions are requested.
                isGpsProviderEnabled || isNetworkProviderEnabled -> {
                    if (requireActivity().checkSelfPermissionCompat(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        checkLocationSettings()
                    } else {
                        permissionLauncher.launch(arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                        ), null)
                    }
                }

                else -> setActionIconTint(2130968920)
            }
        }

        // Runs after every branch above, so the button always starts with the no-location tint
        // before the click handler is attached.
        setActionIconTint(2130968920)
        actionButton.setOnClickListener(
            ClickHandler(this, 25)
        )
    }

    companion object {
        /**
         * Ignored until the map has loaded. It animates to the point and keeps the current zoom.
         */
        @JvmStatic
        fun onLocationSelected(fragment: LocationPickerFragment, point: LatLng) {
            if (fragment.mapReady) {
                fragment.googleMap?.let { map ->
                    val camera = CameraTarget(
                        point.latitude,
                        point.longitude,
                        map.getCameraPosition2().zoom,
                        null
                    )
                    fragment.shapeDrawer?.moveCamera(map, camera, true)
                }
            }
        }
    }
}
