/*
 * Draws zone multipolygons on a map held in a child SupportMapFragment, using a ZoneViewModel
 * shared with the parent fragment. onViewCreated gets the map asynchronously and then, while the
 * view is at least started, loads the view model and collects two flows. Polygon state goes
 * through buildPolygons, which makes styled ZoneItem shapes and the bounds around them. Map UI
 * state moves the camera straight to its bounds box. Fragment results on the activity's fragment
 * manager store two integers or re-fit the camera to the last polygon bounds, and no camera move
 * or drawing happens before googleMap is set.
 */
package app.map.zone

import com.google.android.gms.maps.GoogleMap
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.bridge.DelegateBridge
import app.map.MapViewState
import app.map.search2.ComponentWrapper
import app.map2.LatLngBoundsArea
import app.map2.ZoneItem
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.color.MaterialColors
import converter.LatLngConverter
import extensions.dimenPx
import it.mivenia.android.core.databinding.FragmentZonePolygonsBinding
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.mobileservices.maps.model.LatLng
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import zones.MultiPolygonModel
import zone.ZoneViewModel

/**
 * The constructor argument is the layout resource that binding binds to.
 */
class ZonePolygonsFragment : Fragment(2131558726) {

    internal val binding by viewBinding(FragmentZonePolygonsBinding::bind)

    /**
     * Each buildPolygons call appends: shapes drawn with zIndex 0 go here and into primaryPolygons
     * below, and those with zIndex 1 go to secondaryPolygons.
     */
    internal val secondaryPolygons = mutableListOf<ZoneItem>()
    internal val primaryPolygons = mutableListOf<ZoneItem>()
    /**
     * Stays null until getMapAsync delivers the map, so camera moves and shape drawing before then
     * are skipped.
     */
    internal var googleMap: ComponentWrapper? = null
    private var selectedZoneId = 0
    private val marginPx by dimenPx(2131165490)

    /**
     * Set as each shape's zoom, zoomPrimary for zIndex 0 and zoomSecondary for any other value.
     */
    private val zoomSecondary by lazy { resources.getDimension(2131166095) }
    private val zoomPrimary by lazy { resources.getDimension(2131166092) }

    /**
     * The Lazy itself is exposed, so callers read .value, and the first read needs the fragment to
     * be attached because of requireContext.
     */
    internal val strokeColor = lazy { MaterialColors.getColor(requireContext(), 2130968934, 0) }
    /**
     * Set as maxZoom on unselected shapes and used as the fill colour in configureMarkerOptions,
     * while selectedMaxZoom goes to selected shapes and fillColor is set as every shape's minZoom
     * and used as the stroke colour.
     */
    private val maxZoom by lazy { ContextCompat.getColor(requireContext(), 2131101016) }
    private val selectedMaxZoom by lazy { ContextCompat.getColor(requireContext(), 2131101017) }
    private val fillColor by lazy { MaterialColors.getColor(requireContext(), 2130968881, 0) }

    /**
     * Scoped to the parent fragment so both share one instance, and requireParentFragment throws
     * if this fragment is not a child.
     */
    internal val viewModel: ZoneViewModel by viewModels({ requireParentFragment() })
    /**
     * Only polygon state updates this, not mapUIState, so the UPDATE_* results re-fit to the
     * zones.
     */
    internal var latLngBounds: LatLngBoundsArea? = null

    /**
     * Assigned in onViewCreated, which must happen before buildPolygons reads it.
     */
    private lateinit var mapProvider: DelegateBridge

    private var isPending = false
    /**
     * Filled from the MOVE_MAP_LOGO result's "top" and "bottom" keys, and getInt gives 0 when a
     * key is absent.
     */
    private var lastWidth = 0
    private var lastHeight = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The listeners are on the activity's fragment manager and tied to this fragment's
        // lifecycle, so results set there by other fragments arrive here.
        activity?.supportFragmentManager?.setFragmentResultListener("MOVE_MAP_LOGO", this) { _, bundle ->
            lastWidth = bundle.getInt("top")
            lastHeight = bundle.getInt("bottom")
        }

        // Does nothing until the first non-empty polygon state has stored bounds.
        activity?.supportFragmentManager?.setFragmentResultListener("UPDATE_MAP_CAMERA_POSITION", this) { _, _ ->
            latLngBounds?.let { moveCameraToBounds(it) }
        }

        activity?.supportFragmentManager?.setFragmentResultListener("UPDATE_PADDING_AND_MARGIN", this) { _, _ ->
            latLngBounds?.let { moveCameraToBounds(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mapProvider = ServiceLocator.getMapProvider()

        // Reuses a map fragment the child manager restored after recreation instead of adding a
        // second one, and commit runs later, not at once.
        val mapFragment = childFragmentManager.findFragmentById(R.id.mapContainer) as? SupportMapFragment
            ?: createMapFragment().also { childFragmentManager.beginTransaction().add(R.id.mapContainer, it).commit() }

        mapProvider.getMapAsync(mapFragment) { map ->
            googleMap = map
        }

        with(binding) {
            // Returning false leaves the touch unconsumed, so the map still gets the gesture.
            touchWrapper.setOnTouchListener { _, _ ->
                isPending = true
                false
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The inner coroutines are cancelled on stop and started again on start, so load runs
            // on every start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.load()
                }

                launch {
                    viewModel.uiPolygonState.collectLatest { state ->
                        if (state.listThumbnailBounds.isEmpty()) {
                            return@collectLatest
                        }

                        selectedZoneId = state.selectedZoneId

                        // zIndex 0 with isVisible false hides every unselected zone, yet the
                        // returned bounds still cover all zones, because every outer coordinate is
                        // included.
                        buildPolygons(
                            state.listThumbnailBounds,
                            setOf(selectedZoneId),
                            false,
                            0,
                        )?.let { bounds ->
                            latLngBounds = bounds
                            moveCameraToBounds(bounds)
                        }
                    }
                }

                launch {
                    viewModel.mapUIState.collectLatest {
                        moveCameraToBounds(it.boundsBox)
                    }
                }
            }
        }
    }

    internal fun moveCameraToBounds(latLngBounds: LatLngBoundsArea) {
        ServiceLocator.provider.getMobileServicesProvider().getMapsInitializer()

        googleMap?.let {
            val padding = marginPx
            val bounds = latLngBounds.bounds
            // The padding is in pixels, and newLatLngBounds with padding needs the map view to
            // have been laid out.
            val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding)
            (it.map as GoogleMap).moveCamera(cameraUpdate)
        }
    }

    /**
     * Returns null for an empty list. For ids 3 and 7 with selectedIds {7}, zone 7's shapes get
     * selectedMaxZoom, zone 3's get maxZoom and are hidden when isVisible is false at zIndex 0.
     */
    internal fun buildPolygons(
        multiPolygons: List<MultiPolygonModel>,
        selectedIds: Set<Int>,
        isVisible: Boolean,
        zIndex: Int,
    ): LatLngBoundsArea? {
        if (multiPolygons.isEmpty()) return null

        // the map provider has to be initialized before the polygons are drawn
        mapProvider

        val builder = LatLngBounds.Builder()
        multiPolygons.forEach { multiPolygon: MultiPolygonModel ->

            val selected = selectedIds.contains(multiPolygon.id.toInt())

            // One shape per polygon, so a zone with three polygons gives three items sharing one
            // tag.
            multiPolygon.polygons.forEach { polygon ->
                val polyline = MapViewState()

                if (selected) {
                    polyline.minZoom = fillColor
                    polyline.maxZoom = selectedMaxZoom
                } else {
                    polyline.minZoom = fillColor
                    polyline.maxZoom = maxZoom
                }

                if (zIndex == 0) {
                    polyline.zoom = zoomPrimary
                } else {
                    polyline.zoom = zoomSecondary
                }

                // Only outer-ring points feed the bounds, and each coordinate must be a LatLng or
                // the cast fails.
                polygon.coordinates.forEach { coordinate ->
                    builder.include(LatLngConverter.toGoogleLatLng(coordinate as LatLng))
                    polyline.markers.add(coordinate)
                }

                // All holes are added as one flat list and add nothing to the bounds.
                polygon.holes?.let { holes ->
                    holes.forEach { hole ->
                        polyline.clusters.addAll(hole)
                    }
                }

                // With no map yet, nothing is drawn, but the bounds are still built.
                googleMap?.toPolyline(polyline)?.let { item ->

                    item.polygon.tag = multiPolygon.id.toInt()

                    when (zIndex) {
                        0 -> {
                            if (!selected) {
                                item.setVisible(isVisible)
                            }
                            primaryPolygons.add(item)
                        }

                        1 -> {
                            secondaryPolygons.add(item)
                        }
                    }
                }
            }
        }
        // build throws if no coordinate was included, so at least one polygon needs points.
        val bounds = builder.build()
        // Keeps both converted corners and the Google bounds, and moveCameraToBounds reads the
        // latter.
        return LatLngBoundsArea(
            LatLngConverter.fromGoogleLatLng(bounds.southwest),
            LatLngConverter.fromGoogleLatLng(bounds.northeast)
        ).apply { this.bounds = bounds }
    }

    private fun configureMarkerOptions(
        marker: ZoneItem,
        isVisible: Boolean,
    ) {
        marker.setFillColor(maxZoom)
        marker.setStrokeColor(fillColor)
        marker.setVisible(isVisible)
    }

    private fun createMapFragment(): SupportMapFragment {
        val options = GoogleMapOptions()
        options.mapType(1)
        // No start camera; moveCameraToBounds places it later.
        options.camera(null)
        return SupportMapFragment.newInstance(options)
    }

    /** The map's padding at the top and bottom, and the top margin of its container, in pixels. */
    internal var topPadding = 0
    internal var bottomPadding = 0
    internal var topMargin = 0

    /** Whether the user moved the camera, after which the camera is no longer fitted to the zones. */
    internal var cameraMoved = false

    /** The colour of the pull-to-refresh spinner. */
    internal val refreshColor = lazy { MaterialColors.getColor(requireContext(), com.google.android.material.R.attr.colorPrimary, 0) }

    /** The fill colour of the zones. */
    internal fun getFillColor(): Int = fillColor

    companion object {

        /** A new zone map; it takes no arguments. */
        fun newInstance() = ZonePolygonsFragment()

        /** Restyles [marker] of [fragment] as an unselected zone, shown when [isVisible]. */
        internal fun configureMarkerOptions(fragment: ZonePolygonsFragment, marker: ZoneItem, isVisible: Boolean) {
            // Lets code outside the class reach the private restyler.
            fragment.configureMarkerOptions(marker, isVisible)
        }
    }
}
