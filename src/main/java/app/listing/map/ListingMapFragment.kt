/*
 * Shows saved ads as markers on a Google map held in a child map fragment. onViewCreated loads
 * icons and camera settings, adds or restores the child map fragment, then asks mapProvider for
 * the map with this fragment as listener. onItemSelected then wires marker and map clicks and
 * starts fetching saved ads. Four observer jobs run while the fragment is at least STARTED.
 * Markers live in markersById, and resetMarkerIcons puts the plain icon back on all of them.
 */
package app.listing.map

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.LazyViewModelProvider
import ad.listing.card.AdsListContainerFragment
import app.bridge.DelegateBridge
import app.dispatch2.DispatchingInvoker
import app.dispatch3.MultiCaseFunction
import app.map.ItemSelectionListener
import app.map.MapUtils
import app.map.search2.ComponentWrapper
import app.map2.CameraState
import app.map2.CameraUpdateHolder
import app.map2.CameraUpdates
import app.map2.MapMarker
import app.map2.MapUtils as MapUtils2
import app.presentation.BottomMarginFragment
import app.ui.form.ProviderLambda
import app.ui.form.ViewModelOwnerLambda
import app.utils2.MapFragment
import app.util5.DispatchHolder
import app.metro3.MixedDataHolder
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.model.CameraPosition
import geo.toGoogleLatLng
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.widget.ListingViewMap
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import picker.AppActivityContract

class ListingMapFragment : BottomMarginFragment(R.layout.f_listing_map), ItemSelectionListener {

    /**
     * Null when no marker is picked; resetMarkerIcons clears it.
     */
    internal var selectedMarker: MapMarker? = null
    internal var pendingCount = 0
    private lateinit var mapFragment: Fragment
    internal lateinit var mapProvider: DelegateBridge
    private var mapStyle: CameraUpdates? = null
    internal lateinit var markerIcon: CameraUpdateHolder
    private lateinit var clusterIcon: CameraUpdateHolder
    internal lateinit var googleMap: ComponentWrapper
    internal var cameraPadding = 0
    internal val animationDelay = 200L
    private lateinit var startPosition: CameraState
    var bottomOffset = 0f

    /**
     * The getter builds a new Lazy on every read, so the view is looked up again each time;
     * requireView throws if no view exists yet.
     */
    internal val listingView: Lazy<ListingViewMap>
        get() = lazy(LazyThreadSafetyMode.NONE) {
            requireView().findViewById<ListingViewMap>(R.id.listingView)!!
        }

    /**
     * Looked up on every read; the !! throws when the layout lacks this id.
     */
    val mapContainer: ViewGroup
        get() = requireView().findViewById<ViewGroup>(R.id.mapContainer)!!

    /**
     * Unlike the two getters above, this is a stored lazy, so DispatchingInvoker(this, 7) runs at
     * most once per fragment instance and its result must be an Int.
     */
    val bottomMarginLazy: Lazy<Int> = lazy { DispatchingInvoker(this, 7)() as Int }

    /**
     * Insertion order is kept, so resetMarkerIcons walks markers in the order they were added; a
     * repeated key replaces the earlier marker.
     */
    internal val markersById = LinkedHashMap<Any, MapMarker>()

    private val viewModelDelegate = StoreProducerLambda(this, 1).let { producer ->
        val extrasProducer = ProviderLambda(this, 3)
        val lazyExtras = lazy(LazyThreadSafetyMode.NONE, ProviderLambda(extrasProducer, 4))
        LazyViewModelProvider(
            SavedAdsMapViewModel::class,
            ViewModelOwnerLambda(lazyExtras, 3),
            MultiCaseFunction(3, this, producer),
            ViewModelOwnerLambda(lazyExtras, 4)
        )
    }

    internal val viewModel: SavedAdsMapViewModel get() = viewModelDelegate.value

    /**
     * registerForActivityResult must run before the fragment is created, which a property
     * initializer guarantees.
     */
    internal val permissionLauncher =
        registerForActivityResult(AppActivityContract(8), MapFragmentCallbacks(this))

    /** The icon of the marker of the selected ad. */
    internal val selectedMarkerIcon: CameraUpdateHolder
        get() = clusterIcon

    /** The map service; reading it before the view is made fails. */
    internal val cameraUpdateFactory: DelegateBridge
        get() = mapProvider

    /** The translation of the card's container when it shows: its own place. */
    internal fun visibleTranslation(): Float = 0f

    companion object {
        /**
         * Every stored marker gets markerIcon, not only the selected one; with no markers only
         * selectedMarker is cleared. markerIcon must already be set by onViewCreated.
         */
        internal fun resetMarkerIcons(fragment: ListingMapFragment) {
            for (marker in fragment.markersById.values) {
                marker.setIcon(fragment.markerIcon)
            }
            fragment.selectedMarker = null
        }
    }

    override fun onItemSelected(map: ComponentWrapper) {
        // googleMap is lateinit, so reading it before this callback throws.
        googleMap = map
        map.getUiSettings2().applyDefaults()
        map.setOnMarkerClickListener(MixedDataHolder(this))
        map.setOnMapClickListener(DispatchHolder(this, 21))
        MapUtils.applyMapStyle(map, requireContext(), false)
        // The fetch runs in viewModelScope and so outlives the view, while the collection below
        // stops with the view lifecycle.
        viewModel.viewModelScope.launch { viewModel.fetchSavedAds() }
        // Collecting with no action only keeps uiState subscribed while the view lives.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.uiState.collect() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        // cameraUpdateFactory throws until this assignment has run.
        mapProvider = ServiceLocator.createLocationRepository()
        ServiceLocator.provider.appGraph().mapModule()
        mapStyle = CameraUpdates.primary
        ServiceLocator.provider.appGraph().mapModule()
        startPosition = CameraUpdates.secondary.createInitialCamera()
        cameraPadding = resources.getInteger(R.integer.map_camera_update_padding)
        markerIcon = CameraUpdateHolder(MapUtils2.createBitmapDescriptor(context, R.drawable.map_ic_location))
        clusterIcon = CameraUpdateHolder(MapUtils2.createBitmapDescriptor(requireContext(), R.drawable.map_ic_cluster))

        (parentFragment as? AdsListContainerFragment)?.run {
            binding.headerView.visibility = View.VISIBLE
            configureActionBar()
        }

        listingView.value.run {
            binding.mapModeView.visibility = View.VISIBLE
            binding.listModeView.visibility = View.GONE
            setOnListingViewClickListener(MapFragmentCallbacks(this@ListingMapFragment))
            setOnSaveClickListener(MapFragmentCallbacks(this@ListingMapFragment))
        }

        // Kind 0 waits for the first layout, when mapContainer has a real height to derive
        // bottomOffset from.
        mapContainer.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutDispatcher(this, 0))

        // Only a fresh start adds the map fragment; after recreation the fragment manager restores
        // it, so it is found by tag instead of being added a second time.
        if (savedInstanceState == null) {
            mapFragment = MapFragment.newInstance(
                GoogleMapOptions().apply {
                    mapType(1)
                    startPosition.apply {
                        // The start camera's target, zoom, tilt and bearing become the map's first
                        // view, so it opens there with no later camera move.
                        camera(CameraPosition(target.toGoogleLatLng(), zoom, tilt, bearing))
                    }
                }
            )
            childFragmentManager.commit {
                add(R.id.mapFragmentContainer, mapFragment, "map_fragment")
            }
        } else {
            mapFragment = childFragmentManager.findFragmentByTag("map_fragment")!!
        }

        // Called on both paths, so a restored map fragment is asked for its map just like a new
        // one.
        mapProvider.requestMap(mapFragment, this)

        viewLifecycleOwner.lifecycleScope.launch {
            // The four jobs are cancelled when the fragment falls below STARTED and launched again
            // on return; the outer launch ends with the view.
            this@ListingMapFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { ObserveMapJob(this@ListingMapFragment)(this) }
                launch { ObserveListJob(this@ListingMapFragment)(this) }
                launch { ObserveSelectionJob(this@ListingMapFragment)(this) }
                launch { ObserveSearchJob(this@ListingMapFragment)(this) }
            }
        }
    }
}
