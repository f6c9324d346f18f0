package app.bridge

import android.os.Looper
import androidx.fragment.app.Fragment
import app.map.ItemSelectionListener
import app.map.MapImageFragments
import app.map.MapReadyListener
import app.map2.LatLngBoundsArea
import app.map.search2.ComponentWrapper
import app.map2.MapReadyCallback
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.tasks.OnFailureListener
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.mobileservices.maps.model.LatLng

/**
 * Hands calls on to the service it wraps, [delegate]: the location client of Play services, the
 * app's map repository (the map fragments then get their map through it), the API of the
 * geography endpoints or the auth API. Built with a referrer client and a callback, it listens to
 * the connection of that client. Each member casts [delegate] to the type it needs, so calling a
 * member of another role throws ClassCastException.
 */
class DelegateBridge(@JvmField val delegate: Any?, private val callback: Any?) : InstallReferrerStateListener {

    constructor(delegate: Any?) : this(delegate, null)

    /**
     * Asks the location client for updates of [request], delivered to [callback] on [looper];
     * [onFailure] hears of a request that fails.
     */
    fun requestLocationUpdates(
        request: LocationRequest,
        callback: LocationCallback,
        looper: Looper,
        onFailure: OnFailureListener,
    ) {
        (delegate as FusedLocationProviderClient).requestLocationUpdates(request, callback, looper)
            .addOnFailureListener(onFailure)
    }

    /** The same for the app's own form of [request]: its priority and interval in milliseconds. */
    fun requestLocationUpdates(
        request: app.location.request.LocationRequest,
        callback: LocationCallback,
        looper: Looper,
        onFailure: OnFailureListener,
    ) = requestLocationUpdates(LocationRequest.Builder(request.priority, request.interval).build(), callback, looper, onFailure)

    /** Stops the location updates that [callback] receives. */
    fun removeLocationUpdates(callback: LocationCallback) {
        (delegate as FusedLocationProviderClient).removeLocationUpdates(callback)
    }

    /** Gets the map of [mapFragment], a map fragment, for [listener] once it is ready. */
    fun requestMap(mapFragment: Fragment, listener: ItemSelectionListener) {
        (mapFragment as SupportMapFragment).getMapAsync(MapReadyCallback(listener, 0))
    }

    /** Gets the map of [mapFragment] and hands it to [onMapReady] once it is ready. */
    fun getMapAsync(mapFragment: SupportMapFragment, onMapReady: (ComponentWrapper) -> Unit) {
        mapFragment.getMapAsync { map -> onMapReady(ComponentWrapper(map)) }
    }

    /** Gets the map of [mapFragment], a map fragment, and hands it to [listener] once it is ready. */
    fun getMapAsync(mapFragment: Fragment, listener: MapReadyListener) {
        getMapAsync(mapFragment as SupportMapFragment) { map -> listener.onMapReady(map) }
    }

    /** The bounds that hold only [point]. */
    fun boundsOf(point: LatLng): LatLngBoundsArea = LatLngBoundsArea(point, point)

    /**
     * The referrer client is connected: with [responseCode] OK the callback gets the client to read
     * the install referrer from, otherwise it gets null.
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        val client = if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) delegate else null
        @Suppress("UNCHECKED_CAST")
        (callback as (Any?) -> Any?).invoke(client)
    }

    /** A connection lost after its setup leaves the stored referrer as it is: nothing is read again. */
    override fun onInstallReferrerServiceDisconnected() = Unit

    companion object {

        /** The fragment that shows the map of a search's [location]. */
        @JvmStatic
        fun createSearchFragment(location: Location): Fragment = MapImageFragments.newInstance(location)
    }
}
