/*
 * Shows an ad's location on a map inside the ad detail screen, with a title, an address overlay,
 * directions and maps buttons and, for ads that contain several sub-ads, a horizontal carousel of
 * those sub-ads. setAd stores the ad in the presenter and, when the ad has coordinates, asks the
 * map view for its map. onItemSelected then takes the map wrapper and, on its first call only,
 * configures it, builds the marker icons, places markers and the camera, and fills the carousel.
 * collapse and expand switch the shared mode field. isExpanded, applyMapLayout, camera fitting,
 * marker clicks and touch dispatch all read that field, so each of those two methods sets it
 * before anything else.
 */
package it.mivenia.android.ad.detail.map.presentation

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.LinearLayout
import androidx.core.view.doOnLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.SnapHelper
import app.callback.ActionHandler
import animations.slideAnimator
import attrs.Styleables
import app.account.SwitchLambda
import app.adapters.MultiTypeHolder
import com.google.android.gms.maps.CameraUpdateFactory
import ad.detail.presenter2.Hideable
import ad.detail.row.OnSubAdClickListener
import ad.detail.presenter2.ListingAdapter
import ad.detail.presenter2.SpacingItemDecoration
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.GoogleMap
import conversions.dpToPx
import conversions.toDoubleOrZero
import databinding.AdMapSectionBinding
import extensions.lazyDimensionPixelSize
import com.google.android.gms.maps.model.LatLngBounds
import app.map.search2.ComponentWrapper
import app.ad2.AdManager
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.mobileservices.maps.google.GoogleMapView
import it.mivenia.android.mobileservices.maps.model.LatLng
import latlng.LatLngConverter
import app.map.ItemFilter
import app.map.ItemSelectionListener
import app.map.LocationSelectedListener
import app.map.MapLayer
import app.map.MapUtils
import app.map2.CameraUpdates
import app.map2.LatLngBoundsArea
import app.map2.MapMarker
import app.map2.MapReadyCallback
import mapmodel.MarkerBitmaps
import mapmodel.MarkerIcon
import ad.map.ui.AdMapPresenter
import ad.map.ui.MapClickListener
import ad.map.ui.MapScrollRunnable
import maps.model.MapMode
import com.google.android.gms.maps.UiSettings
import picker.MultiActionFunction
import app.common.util.SnapPositionListener
import snap.EdgeSnapHelper
import strings.isNotNullOrEmpty
import ad.detail.presenter2.SubAdListener as SubAdClickListener
import app.support.AppUtils
import app.log.AppHelpers
import app.log.AppHelpers.Companion.readBooleanResource

/**
 * Each listener interface routes one kind of event here: map taps arrive in onLocationSelected,
 * marker taps in accept, the map wrapper in onItemSelected, and the end of the carousel slide-out
 * in onAnimationEnd.
 */
class AdMapSectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0), ItemSelectionListener, LocationSelectedListener,
    ItemFilter, Animator.AnimatorListener, Hideable {

    companion object {
        /**
         * The collapsed value of mode; isExpanded treats mode 1 as expanded, and these are the
         * only two values the code assigns.
         */
        @JvmField
        val MODE_COLLAPSED = 0
    }

    /**
     * Passing this as the parent attaches the inflated views to this layout during construction,
     * so every later binding access finds them in place.
     */
    @JvmField
    internal val binding = AdMapSectionBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Resolved once at construction; the circle colour getters below return these stored values.
     */
    private val themeColor = AppUtils.resolveThemeAttribute(context, 2130968881)
    /**
     * These sizes are obtained through a delegate when first accessed, not at construction.
     */
    private val multiPinMapPadding by lazyDimensionPixelSize(2131166094)
    private val dimen8 by lazyDimensionPixelSize(2131165497)
    private val dimen16 by lazyDimensionPixelSize(2131165490)
    private val cardCornerRadius by lazyDimensionPixelSize(2131165315)
    private val collapsedMapHeight by lazyDimensionPixelSize(2131165282)
    private val backgroundColor = ContextCompat.getColor(context, 2131101017)

    /**
     * Stays null until onItemSelected runs, and every use goes through a safe call, so map
     * operations requested earlier do nothing.
     */
    @JvmField
    var map: ComponentWrapper? = null

    /**
     * The JVM name keeps the generated setter from clashing with the setMapType(MapMode) function
     * below, which has the same signature on the JVM.
     */
    @set:JvmName("assignMapType")
    var mapType: MapMode? = null

    /**
     * Called on a map tap while collapsed, on a marker tap while collapsed, and also set on the
     * expand button.
     */
    private var onMapClickListener: View.OnClickListener? = null

    var onSubAdClickListener: SubAdClickListener? = null

    /**
     * deselectMarker restores this marker's unselected icon and clears the field.
     */
    var selectedMarker: MapMarker? = null
    /**
     * Set at the end of onItemSelected, so map setup runs only once; it also decides whether
     * setOnMapClickListener shows the expand button straight away.
     */
    private var mapInitialized = false
    /**
     * The scrolling ancestor found on attach; while expanded, dispatchTouchEvent asks it to stop
     * intercepting touches so they reach the map.
     */
    private var parentViewParent: ViewParent? = null
    private var mode = MODE_COLLAPSED

    /** Whether the layout declares the section expanded: it then fills the scroll view once the detail is laid out. */
    var autoExpand = false

    val adMapHelper: AdMapPresenter

    val mapView: GoogleMapView?

    /** The same map view, as the ad detail screen names it. */
    val googleMapView: GoogleMapView?
        get() = mapView

    /** The outline colour of the circle drawn around an approximate location. */
    val circleStrokeColor: Int
        get() = themeColor

    /** The fill colour of the circle drawn around an approximate location. */
    val circleFillColor: Int
        get() = backgroundColor

    /** Told of the sub-ad that the user picks in the map's carousel. */
    var mapController: OnSubAdClickListener? = null
    /**
     * Camera moves in moveCameraTo, onItemSelected and fitMapToAds happen only when this is
     * non-null.
     */
    val mapProvider: MapLayer?

    lateinit var selectedMarkerIcon: MarkerIcon
    lateinit var unselectedMarkerIcon: MarkerIcon

    /**
     * Handles map taps while the overlays are shown (the expanded state); see setOverlaysVisible.
     */
    private val mapTouchListener: ActionHandler

    init {
        orientation = VERTICAL
        val typedArray = context.obtainStyledAttributes(attrs, Styleables.adMapSection, 0, 0)
        // Reads styled attribute 0, defaulting to collapsed. mode must be set before
        // applyMapLayout below, because that method styles the card through isExpanded.
        mode = typedArray.getInt(0, MODE_COLLAPSED)
        autoExpand = mode == 1
        typedArray.recycle()

        // An expanded section lets the map fill the parent's height.
        if (mode == 1) {
            applyMapLayout(ViewGroup.LayoutParams.MATCH_PARENT)
        }

        adMapHelper = AdMapPresenter(this)

        ServiceLocator.mapsFactory()
        // The stub needs its layout resource before inflate. The cast throws if the inflated root
        // is not a GoogleMapView.
        binding.mapStub.layoutResource = 2131558735
        mapView = binding.mapStub.inflate() as GoogleMapView

        mapProvider = ServiceLocator.appComponent().mapLayer()

        mapTouchListener = ActionHandler(this, 16)

        // Both buttons share one listener class and are told apart by its second argument.
        binding.directionsButton.setOnClickListener(MapClickListener(this, 0))
        binding.mapsButton.setOnClickListener(MapClickListener(this, 1))
    }

    private fun setMapHeight(newHeight: Int) {
        binding.mapStub.updateLayoutParams { height = newHeight }
    }

    /**
     * Expanded gives a flat, edge-to-edge card: no margins, no radius, no elevation. Collapsed
     * gives dimen16 margins on the sides and bottom, dimen8 on top, the card radius and 3dp of
     * elevation. Callers must set mode first.
     */
    fun applyMapLayout(height: Int) {
        setMapHeight(height)
        with(binding) {
            (mapCard.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                if (isExpanded()) {
                    params.setMargins(0, 0, 0, 0)
                } else {
                    params.setMargins(dimen16, dimen8, dimen16, dimen16)
                }
                mapCard.layoutParams = params
            }
            mapCard.radius = if (isExpanded()) 0f else cardCornerRadius.toFloat()
            mapCard.elevation = if (isExpanded()) 0f else 3.dpToPx(mapCard.context)
        }
    }

    fun setOverlaysVisible(visible: Boolean) {
        with(binding) {
            // The flag is inverted for the header texts: showing the overlays hides the title and
            // subtitle.
            subtitleView.isGone = visible
            titleView.isGone = visible
            setButtonsVisible(visible)
            // With overlays shown (expanded), map taps go to mapTouchListener. Otherwise they
            // reach onLocationSelected here, which forwards to onMapClickListener.
            map?.setOnMapClickListener(if (visible) mapTouchListener else this@AdMapSectionView)
        }
    }

    /**
     * Forwards the flag to the map's UI settings: collapse passes false, while expand, and
     * onItemSelected when already expanded, pass true.
     */
    private fun setTouchInterceptingEnabled(interceptingEnabled: Boolean) {
        map?.run { uiSettings.setEnabledRemote(interceptingEnabled) }
    }

    fun setButtonsVisible(visible: Boolean) {
        with(binding) {
            // The expand button's icon switches between two drawables depending on whether the
            // overlays are shown.
            expandButton.setIconResource(
                if (visible) 2131231223 else 2131231107
            )
            directionsButton.isVisible =
                visible && adMapHelper.canGetDirections()
            // The maps button appears only if some installed activity resolves a view intent for a
            // geo: URI.
            mapsButton.isVisible =
                visible && Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0")).resolveActivity(context.packageManager) != null
        }
    }

    fun setAddressVisible(visible: Boolean) {
        binding.tvMapOverlayAddress.isVisible = visible
    }

    /**
     * The map is touched only when the mode changes; with no map yet, only the stored value
     * changes.
     */
    fun setMapType(mapMode: MapMode) {
        if (this.mapType != mapMode) {
            this.mapType = mapMode
            map?.setMapType(mapMode.mapType)
        }
    }

    /**
     * Stores the listener in mapController, not in the onSubAdClickListener property.
     */
    fun setOnSubAdClickListener(listener: OnSubAdClickListener?) {
        mapController = listener
    }

    fun setOnMapClickListener(onClickListener: View.OnClickListener?) {
        onMapClickListener = onClickListener
        binding.expandButton.setOnClickListener(onClickListener)
        // Before the map is initialized, onItemSelected decides the button's visibility instead.
        if (mapInitialized) {
            binding.expandButton.visibility = View.VISIBLE
        }
    }

    fun collapse() {
        // mode is set first so that fitMapToAds picks zoom 13 and applyMapLayout picks the
        // collapsed style.
        mode = MODE_COLLAPSED
        binding.bottomSheetLayout.isVisible = false
        deselectMarker()
        // The camera is fitted to the screen width and the collapsed height passed in directly,
        // because the view has not yet been laid out at its new size.
        fitMapToAds(context.resources.displayMetrics.widthPixels, collapsedMapHeight)
        setMapType(MapMode.NORMAL)
        setTouchInterceptingEnabled(false)
        applyMapLayout(collapsedMapHeight)
        setOverlaysVisible(false)
        // Unlike expand, the address is shown only when the ad has one.
        adMapHelper.ad?.let { setAddressVisible(it.address.isNotNullOrEmpty()) }
    }

    fun expand(targetHeight: Int) {
        // Setting mode first makes a single-location ad fit at zoom 16 instead of 13.
        mode = 1
        fitMapToAds(context.resources.displayMetrics.widthPixels, targetHeight)
        setTouchInterceptingEnabled(true)
        applyMapLayout(targetHeight)
        setOverlaysVisible(true)
        setAddressVisible(true)
    }

    /**
     * The view's own saved state is discarded. The bundle is handed to the map view's delegate
     * only when both the bundle and the map view exist.
     */
    fun saveMapState(outState: Bundle?) {
        onSaveInstanceState()
        mapView?.run {
            outState?.let { delegate.onSaveInstanceState(it) }
        }
    }

    /**
     * A null ad changes nothing. An ad without coordinates hides the whole section. An empty title
     * or a blank address hides only its own text view.
     */
    fun setAd(ad: Ad?) {
        ad?.let {
            adMapHelper.ad = it

            if (it.hasCoordinates()) {
                isVisible = true

                // Set ad title
                val title = AdManager.getDisplayName(it)
                if (title.isEmpty()) {
                    binding.titleView.isGone = true
                } else {
                    with(binding.titleView) {
                        isVisible = true
                        text = title
                    }
                }

                // Set ad address
                val address = it.address
                if (address.isNullOrBlank()) {
                    binding.tvMapOverlayAddress.isGone = true
                } else {
                    with(binding.tvMapOverlayAddress) {
                        isVisible = true
                        text = address
                    }
                }

                // Assigned directly, so the map itself is not changed here; the map type is set
                // while the map is configured.
                mapType = MapMode.NORMAL
                mapView?.let { view ->
                    view.delegate.getMapAsync(MapReadyCallback(this, 1))
                }
            } else {
                isGone = true
            }
        }
    }

    /**
     * Runs its setup only on the first call; later calls are ignored because mapInitialized is set
     * at the end.
     */
    override fun onItemSelected(newMap: ComponentWrapper) {
        if (!mapInitialized) {
            // Map type NONE is applied before the style, and NORMAL after it. Registering this
            // view routes map taps to onLocationSelected and marker taps to accept.
            newMap.setMapType(GoogleMap.MAP_TYPE_NONE)
            newMap.setOnMapClickListener(this)
            newMap.setOnMarkerClickListener(this)
            MapUtils.applyMapStyle(
                newMap,
                context,
                false
            )
            map = newMap

            // The expand button appears only if a click listener was set before the map arrived.
            binding.expandButton.isVisible = onMapClickListener != null

            map?.run {
                with(uiSettings) {
                    (target as UiSettings).isMyLocationButtonEnabled = false
                    setEnabledRemote(false)
                    target.isZoomControlsEnabled = false
                    disableMapToolbar()
                    disableCompass()
                }
            }

            map?.setMapType(GoogleMap.MAP_TYPE_NORMAL)

            // Create icons once and reuse them
            ServiceLocator.mapsFactory()
            // Both icons are created once here and reused for every marker; they are lateinit, so
            // they exist only after this point.
            unselectedMarkerIcon = MarkerIcon(
                MarkerBitmaps.fromResource(
                    context,
                    2131231162
                )
            )
            ServiceLocator.mapsFactory()
            selectedMarkerIcon = MarkerIcon(
                MarkerBitmaps.fromResource(
                    context,
                    2131231161
                )
            )

            if (adMapHelper.ad?.isMultiAd() == true) {
                val ads = adMapHelper.ad?.extDetail?.ads
                if (ads != null) {
                    // Add ad markers to map
                    val latLngs = ArrayList<LatLng>(ads.size)
                    val markers = ArrayList<MapMarker>()

                    // Sub-ads whose coordinates do not parse are skipped, but each tag keeps the
                    // sub-ad's index in ads, so it matches its carousel position. With ads [A
                    // without coordinates, B, C], B gets tag 1, C gets tag 2, and latLngs holds
                    // two points.
                    ads.forEachIndexed { index, _ ->
                        val subAd = ads[index]
                        AdMapPresenter.parseLatLng(subAd)?.let { latLng ->
                            latLngs.add(latLng)

                            // Bind an ad to each marker
                            adMapHelper.addMarker(subAd, latLng)?.apply {
                                setTag(index)

                                markers.add(this)
                            }
                        }
                    }

                    if (latLngs.isNotEmpty()) {
                        ServiceLocator.mapsFactory()
                        val boundsBuilder = LatLngBounds.Builder()
                        // The bounds built from every marker point feed both the centre move and
                        // the fit check below.
                        if (latLngs.isNotEmpty()) {
                            for (latLng in latLngs) {
                                boundsBuilder.include(LatLngConverter.toGoogleLatLng(latLng))
                            }
                            val latLngBounds = boundsBuilder.build()
                            val southwest = LatLngConverter.fromGoogleLatLng(latLngBounds.southwest)
                            val northeast = LatLngConverter.fromGoogleLatLng(latLngBounds.northeast)
                            val latLngBoundsArea = LatLngBoundsArea(southwest, northeast)
                            latLngBoundsArea.bounds = latLngBounds

                            // Move to the center of the area first
                            moveCameraTo(LatLngConverter.fromGoogleLatLng(latLngBounds.center))

                            // Then fit the bounds if some markers are outside the visible region
                            val visibleRegion = map?.run { getProjection().nativeProjection.visibleRegion.latLngBounds }

                            // The camera is refitted only if either corner of the bounds falls
                            // outside the view at zoom 13. Two nearby pins that already fit leave
                            // the camera centred at zoom 13.
                            if (visibleRegion != null &&
                                (!visibleRegion.contains(latLngBounds.northeast) || !visibleRegion.contains(latLngBounds.southwest)) &&
                                mapProvider != null
                            ) {
                                map?.moveCamera(
                                    CameraUpdateFactory.newLatLngBounds(
                                        latLngBoundsArea.bounds,
                                        multiPinMapPadding
                                    )
                                )
                            }
                        }

                        // Fill the carousel with the sub ads
                        val adapter = ListingAdapter(ads, SwitchLambda(this, 17), 0)

                        with(binding.mapCarousel) {
                            setAdapter(adapter)
                            layoutManager = LinearLayoutManager(context).apply {
                                orientation = LinearLayoutManager.HORIZONTAL
                            }
                            addItemDecoration(SpacingItemDecoration(context))
                            // A boolean resource chooses the snapping. It is either an edge snap
                            // to the start, or a pager snap whose snapped position is reported
                            // through a SnapPositionListener built with the ads and the markers.
                            if (readBooleanResource(resources)) {
                                val snapHelper = EdgeSnapHelper(Gravity.START)
                                snapHelper.snapToEdge = true
                                snapHelper.attachToRecyclerView(this)
                            } else {
                                val snapHelper: SnapHelper = PagerSnapHelper()
                                snapHelper.attachToRecyclerView(this)
                                addOnScrollListener(
                                    SnapPositionListener(
                                        snapHelper,
                                        MultiActionFunction(this@AdMapSectionView, ads, markers, 2)
                                    )
                                )
                            }
                        }
                    }
                }
            } else {
                val singleAd = adMapHelper.ad
                // A single ad gets a marker only when both coordinate strings are non-empty; the
                // camera moves at zoom 13 before the marker is added.
                if (singleAd != null &&
                    singleAd.latitude.isNotNullOrEmpty() &&
                    singleAd.longitude.isNotNullOrEmpty()
                ) {
                    // Single location ad
                    LatLng(
                        singleAd.latitude.toDoubleOrZero(),
                        singleAd.longitude.toDoubleOrZero()
                    ).let {
                        moveCameraTo(it)
                        adMapHelper.addMarker(singleAd, it)
                    }
                }
            }

            // If the section is already expanded when the map arrives, the expanded settings are
            // applied here; unlike expand, this hides the address.
            if (isExpanded()) {
                setTouchInterceptingEnabled(true)
                setOverlaysVisible(true)
                setAddressVisible(false)
            }

            // Set last, so a failure part-way through leaves setup to be retried on the next call.
            mapInitialized = true
        }
    }

    /**
     * Does nothing when no marker is selected.
     */
    fun deselectMarker() {
        selectedMarker?.run {
            setIcon(unselectedMarkerIcon)
            selectedMarker = null
        }
    }

    /**
     * When collapsed with a listener, a marker tap acts like a map tap. When expanded, it slides
     * the carousel in and scrolls to the marker's tag index. In both cases it returns true to mark
     * the tap handled; collapsed with no listener, it returns false.
     */
    override fun accept(marker: MapMarker): Boolean = when {
        onMapClickListener != null && !isExpanded() -> {
            onMapClickListener?.onClick(this)
            true
        }
        isExpanded() -> {
            if (map != null) {
                (marker.getTag() as? Int)?.let { adIndex ->
                    animateCarousel(true)
                    // The scroll waits for layout because the bottom sheet may only just have been
                    // made visible.
                    binding.mapCarousel.doOnLayout { binding.mapCarousel.smoothScrollToPosition(adIndex) }
                }
            }
            true
        }
        else -> false
    }

    fun animateCarousel(animIn: Boolean) {
        with(binding) {
            // A carousel already in the requested state is not animated again. isShown is also
            // false when an ancestor is hidden.
            if (bottomSheetLayout.isShown == animIn) {
                return
            }

            AnimatorSet().apply {
                if (animIn) {
                    // Slide-in makes the sheet visible before animating; slide-out registers this
                    // view so that onAnimationEnd hides the sheet once the animation finishes.
                    bottomSheetLayout.isVisible = true
                    bottomSheetLayout.post(MapScrollRunnable(this@AdMapSectionView, 1))

                    play(mapCarousel.slideAnimator(200f, 1f))
                } else {
                    addListener(this@AdMapSectionView)
                    play(mapCarousel.slideAnimator(1f, 500f))
                }
            }.start()
        }
    }

    /**
     * Receives map taps only while the overlays are hidden, and forwards them to the click
     * listener.
     */
    override fun onLocationSelected(latLng: LatLng) {
        onMapClickListener?.onClick(this)
    }

    override fun onAnimationStart(animation: Animator) {
        // Empty implementation
    }

    /**
     * Runs only for the slide-out, because only that animation has this view as its listener.
     */
    override fun onAnimationEnd(animation: Animator) {
        with(binding) {
            bottomSheetLayout.post(MapScrollRunnable(this@AdMapSectionView, 0))
            bottomSheetLayout.isGone = true
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        // Empty implementation
    }

    override fun onAnimationRepeat(animation: Animator) {

    }

    /**
     * While expanded, a down event stops the scrolling parent from stealing map drags, and an up
     * event releases it. All events are still dispatched normally.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (isExpanded() && parentViewParent != null) {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> parentViewParent?.requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_UP -> parentViewParent?.requestDisallowInterceptTouchEvent(false)
                else -> {
                    // Do nothing
                }
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Looked up again on each attach, because the parent may differ after the view is
        // reattached.
        parentViewParent = AppHelpers.findScrollingParent(parent)
    }

    /**
     * Centres the camera at a fixed zoom of 13; nothing happens without a map provider or a map.
     */
    fun moveCameraTo(latLng: LatLng) {
        if (mapProvider != null) {
            val update = CameraUpdateFactory.newLatLngZoom(LatLngConverter.toGoogleLatLng(latLng), 13f)
            map?.moveCamera(update)
        }
    }

    fun isExpanded() = mode == 1

    /**
     * For a multi-ad, it fits the bounds of the parseable sub-ads to the given size, or does
     * nothing if none parse; extDetail must be non-null or the !! throws. For a single ad, it
     * centres at zoom 16 when expanded and 13 when collapsed.
     */
    fun fitMapToAds(width: Int, height: Int) {
        val ad = adMapHelper.ad ?: return
        val update: MultiTypeHolder? = if (ad.isMultiAd()) {
            val ads = ad.extDetail!!.ads
            ServiceLocator.mapsFactory()
            val builder = LatLngBounds.Builder()
            var added = false
            for (subAd in ads) {
                AdMapPresenter.parseLatLng(subAd)?.let { latLng ->
                    builder.include(LatLngConverter.toGoogleLatLng(latLng))
                    added = true
                }
            }

            var area: LatLngBoundsArea? = null

            if (added) {
                area = builder.build().run {
                    LatLngBoundsArea(
                        LatLngConverter.fromGoogleLatLng(southwest),
                        LatLngConverter.fromGoogleLatLng(northeast)
                    ).apply { bounds = this@run }
                }
            }

            area?.let {
                if (mapProvider != null) {
                    CameraUpdates.primary.newLatLngBounds(
                        it, width, height,
                        multiPinMapPadding
                    )
                } else {
                    null
                }
            }
        } else if (ad.hasCoordinates()) {
            LatLng(
                ad.latitude!!.toDouble(),
                ad.longitude!!.toDouble()
            ).let { latLng ->
                val zoom =
                    if (isExpanded()) 16.0f else 13.0f
                if (mapProvider != null) {
                    MultiTypeHolder(
                        CameraUpdateFactory.newLatLngZoom(LatLngConverter.toGoogleLatLng(latLng), zoom),
                        10
                    )
                } else {
                    null
                }
            }
        } else null

        update?.let { map?.updateCamera(it) }
    }

    /**
     * Hides only the included layout's root, not this whole section.
     */
    override fun hide() {
        with(binding.includeBinding) {
            root.isGone = true
        }
    }
}
