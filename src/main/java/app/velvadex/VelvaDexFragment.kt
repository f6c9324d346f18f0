package app.velvadex

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ad.DelegatingHandler
import app.callback.CallbackHandler
import app.graphics.drawableToBitmap
import app.map.model.CityMetroUiModel
import app.map.search2.ComponentWrapper
import app.map2.CameraUpdates
import app.map2.MapUtils
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.snackbar.Snackbar
import imagerequest.ImageCall
import it.mivenia.android.R
import it.mivenia.android.geo.metro.domain.model.MetroStation
import kotlinx.coroutines.launch
import metro.model.CityMetroStation

/**
 * The metro map, the map tab of the metro picker: the cities with a metro, a city's lines and their
 * stations, whose markers the user taps to pick the place of a search; [viewModel] keeps what was
 * picked. The screen's title follows the city picked.
 */
class VelvaDexFragment : Fragment() {

    val viewModel: VelvaDexViewModel by viewModels()

    /**
     * The screen's views: [swipeRefresh] shows while the map's content loads, and [markerLayer], over
     * the map, holds the cities' labels and the stations' markers.
     */
    class Binding(val swipeRefresh: SwipeRefreshLayout, val markerLayer: FrameLayout)

    lateinit var binding: Binding

    /** The map, once it has loaded. */
    var map: GoogleMap? = null

    /** The padding, in pixels, between the map's edges and the area that the camera fits. */
    val padding: Int
        get() = resources.getDimensionPixelSize(R.dimen.sub_section_padding)

    /** The padding, in pixels, around a marker's image inside its label. */
    val markerSize: Int
        get() = resources.getDimensionPixelSize(R.dimen.padding_small)

    /** Makes the markers' icons from bitmaps. */
    val bitmapDescriptorFactory = CameraUpdates()

    /** The image requests of the markers: disposed of with the view. */
    val pendingRequests = ArrayList<ImageCall>()

    /** The targets of the city markers' images, the newest first. */
    internal val stationList = ArrayList<BitmapMarkerTarget>()

    /** The markers of the stations on the map, by station id. */
    val stationMarkers = LinkedHashMap<Long, Marker?>()

    /** The snackbar of the subscription promo, while it shows. */
    var snackbarHandler: DelegatingHandler? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val mapContainer = FrameLayout(context)
        mapContainer.id = R.id.fragment_container
        val layer = FrameLayout(context)
        val content = FrameLayout(context)
        content.addView(mapContainer)
        content.addView(layer)
        val swipeRefresh = SwipeRefreshLayout(context)
        // Only a loading indicator: a pull on the map moves the map.
        swipeRefresh.isEnabled = false
        swipeRefresh.addView(content)
        binding = Binding(swipeRefresh, layer)
        return swipeRefresh
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mapFragment = childFragmentManager.findFragmentById(R.id.fragment_container) as SupportMapFragment?
            ?: SupportMapFragment.newInstance().also {
                childFragmentManager.beginTransaction().replace(R.id.fragment_container, it).commit()
            }
        mapFragment.getMapAsync { googleMap ->
            map = googleMap
            viewModel.visibleAreaProvider = ::getVisibleBounds
            googleMap.setOnCameraIdleListener { onCameraSettled() }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { VelvaDexStartLambda(this@VelvaDexFragment)() }
                launch { VelvaDexKindLambda(this@VelvaDexFragment)() }
                launch { VelvaDexCameraLambda(this@VelvaDexFragment)() }
            }
        }
    }

    override fun onDestroyView() {
        pendingRequests.forEach { it.dispose() }
        pendingRequests.clear()
        stationList.clear()
        stationMarkers.clear()
        viewModel.visibleAreaProvider = null
        map = null
        super.onDestroyView()
    }

    /** The area of the map on screen; the map must have loaded. */
    fun getVisibleBounds(): LatLngBounds = checkNotNull(map) { "The map has not loaded" }.projection.visibleRegion.latLngBounds

    /** The camera has stopped: the picker follows the map's new state (zoom level, visible line). */
    fun onCameraSettled() {
        val googleMap = map ?: return
        CallbackHandler(0, ComponentWrapper(googleMap), this).onMapStateChanged()
    }

    /** Closes the subscription promo's snackbar. */
    fun dismissPromo() {
        (snackbarHandler?.target as Snackbar?)?.dismiss()
        snackbarHandler = null
    }

    /** Shows the loaded [label] of the city [city] (none when it failed to load) on the marker layer. */
    fun addPolygonLabel(context: Context, label: Drawable?, city: CityMetroUiModel) {
        val view = ImageView(context)
        view.setImageDrawable(label)
        view.contentDescription = city.name
        binding.markerLayer.addView(view)
    }

    /**
     * Adds the marker of a group of stations that share a name, on its first [station], with the
     * loaded [icon] (the default marker icon when it failed to load); its tag is [group].
     */
    fun addFirstStationMarker(context: Context, icon: Drawable?, station: MetroStation, group: CityMetroStation) {
        val descriptor = if (icon != null) {
            bitmapDescriptorFactory.fromBitmap(icon.drawableToBitmap())
        } else {
            MapUtils.createBitmapDescriptor(context, DEFAULT_MARKER_ICON)
        }
        val options = MarkerOptions()
            .position(LatLng(station.latitude, station.longitude))
            .icon(descriptor)
            .anchor(0.5f, 0.5f)
        map?.addMarker(options)?.tag = group
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.cityEvents.events.collect { event -> activity?.title = event.name }
            }
        }
    }

    companion object {
        /** The tag of the image requests of this screen's markers. */
        const val TAG_RES_ID = "ZonePolygonsFragment"

        /** The icon of a marker whose image did not load. */
        val DEFAULT_MARKER_ICON = R.drawable.ic_location_pin

        /** The icon of a station's marker. */
        val STATION_MARKER_ICON = R.drawable.ic_location_metro

        /** Adds the marker of [station] to the map of [fragment], unless the station has one. */
        fun addStationMarker(fragment: VelvaDexFragment, station: MetroStation) {
            if (fragment.stationMarkers.containsKey(station.id)) return
            val map = fragment.map ?: return
            val options = MarkerOptions()
                .position(LatLng(station.latitude, station.longitude))
                .icon(MapUtils.createBitmapDescriptor(fragment.requireContext(), STATION_MARKER_ICON))
                .anchor(0.5f, 0.5f)
            fragment.stationMarkers[station.id] = map.addMarker(options)
        }
    }
}
