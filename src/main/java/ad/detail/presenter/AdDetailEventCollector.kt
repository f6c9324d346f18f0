/*
 * Handles flow values for an AgencyMapFragment in one of two modes chosen by kind. With kind 0
 * each value is an AdDetailContract event, dispatched by type: it passes the ad to the owner's
 * navigator, moves the camera and starts an uncached logo load for a marker, or hands a paged ad
 * to the contact button presenter. Any other kind reads values as nullable CameraState, builds
 * GoogleMapOptions from them, commits a new map fragment to the activity and then requests its
 * map.
 */
package ad.detail.presenter

import com.google.android.gms.maps.GoogleMap
import android.support.v4.media.session.a_2
import app.dialogs.DialogManager
import app.imageloader.ImageLoader
import app.imaging.ImageRequestBuilder
import latlng.LatLngConverter
import app.map2.CameraState
import app.search.ui.MessageSent
import app.search.ui.VisitRequestSent
import app.utils2.AdDetailMapFragment
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.model.CameraPosition
import it.mivenia.android.domain.ServiceLocator
import kotlinx.coroutines.flow.FlowCollector

class AdDetailEventCollector(
    private val owner: AgencyMapFragment,
    private val kind: Int
) : FlowCollector<Any?> {

    /**
     * kind is fixed at construction, so one instance handles only one value type; a value of the
     * other type, or a null value with kind 0, fails the cast.
     */
    override suspend fun emit(value: Any?) {
        if (kind == 0) {
            val event = value as AdDetailContract
            if (event is AgencyContacted) {
                val ad = event.ad
                owner.navigator?.onAdUpdated(ad)
                a_2.I(owner, MessageSent.INSTANCE)
            } else if (event is BookingVisitCreated) {
                val ad = event.ad
                owner.navigator?.onAdLoaded(ad)
                a_2.I(owner, VisitRequestSent.INSTANCE)
            } else if (event is MoveCameraMap) {
                val location = event.location
                // A null location skips both the camera move and the marker load.
                if (location != null) {
                    val mapLayer = ServiceLocator.getAppComponent().getMapLayer()
                    val map = owner.map
                    // Without a map the camera move is dropped, but the logo load below still
                    // runs.
                    if (map != null) {
                        val cameraUpdate = ImageLoader.newLatLngZoom(
                                LatLngConverter.toGoogleLatLng(location), event.zoomLevel)
                        (map.map as GoogleMap).moveCamera(cameraUpdate)
                    }
                    // The agency detail logo wins over the one of the ad's agency
                    val logoUrl = owner.getObneVan()?.logo
                            ?: owner.getPagedAd()?.ad?.agency?.logo
                    val context = owner.context
                    if (context != null) {
                        val listener = MarkerIconLoadCallback(owner, location)
                        val builder = ImageRequestBuilder(context)
                        builder.data = logoUrl
                        builder.useCache = false
                        builder.listener = listener
                        builder.prepare()
                        val request = builder.build()
                        // The request reports to MarkerIconLoadCallback, which adds the logo
                        // marker on success or a default marker on failure.
                        DialogManager.getInstance(context).load(request)
                    }
                }
            } else {
                // UpdateAd is the last accepted type; any other AdDetailContract throws
                // NoWhenBranchMatchedException.
                if (event !is UpdateAd) {
                    throw NoWhenBranchMatchedException()
                }
                val pagedAd = event.pagedAd
                owner.contactButtonPresenter.setPagedAd(pagedAd)
            }
        } else {
            // A null camera state adds no map fragment.
            val state = value as CameraState?
            if (state != null) {
                val locationRepository = ServiceLocator.createLocationRepository()
                val options = GoogleMapOptions()
                // In the Google Maps library, type 1 is the normal road map.
                options.mapType(1)
                val target = LatLngConverter.toGoogleLatLng(state.target)
                // CameraPosition takes target, zoom, tilt and bearing in that order, copied from
                // the state.
                options.camera(CameraPosition(target, state.zoom, state.tilt, state.bearing))
                val mapFragment = AdDetailMapFragment.newFragment(options)
                val fragmentManager = owner.requireActivity().supportFragmentManager
                fragmentManager.beginTransaction()
                        .add(2131362726, mapFragment)
                        .commit()
                // The repository gets the same fragment that was just added, with owner passed
                // alongside it.
                locationRepository.requestMap(mapFragment, owner)
            }
        }
    }
}
