/*
 * Receives the outcome of an agency logo load and places a marker at latLng on the fragment's map.
 * On success it waits through ActionBarHelper.launchWhenReady, inflates a bubble layout and puts
 * the logo into its image view. It then renders the layout to a bitmap and passes it to the map as
 * CustomMarkerData. On failure it adds a plain Google Maps marker with a fixed drawable. Both
 * paths skip the marker when the fragment has no map.
 */
package ad.detail.presenter

import com.google.android.gms.maps.GoogleMap
import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import android.widget.ImageView
import app.actionbar.ActionBarHelper
import app.common2.MarkerOptions
import app.device.ListingHelper
import app.helpers.CoroutineUtils
import app.imageloader.ImageLoader
import app.imaging.MarkerLoadListener
import latlng.LatLngConverter
import app.map2.KeyboardOptions
import app.map2.MapUtils
import app.maplayer.CustomMarkerData
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.mobileservices.maps.model.LatLng
import it.mivenia.android.widget.bubble.BubbleLayout
import kotlinx.coroutines.Dispatchers

class MarkerIconLoadCallback(
    private val fragment: AgencyMapFragment,
    private val latLng: LatLng
) : MarkerLoadListener {

    override fun onIconLoaded(result: Drawable) {
        ActionBarHelper.launchWhenReady(fragment) {
            val view = fragment.layoutInflater.inflate(2131558795, null, false)
            // missingId records which lookup failed: it starts as the icon view ID and moves to
            // the bubble ID once the icon is found, so the exception below names the first absent
            // view.
            var missingId = 2131362738
            val iconView = ListingHelper.findViewByIdDeep(view, 2131362738) as ImageView?
            if (iconView != null) {
                missingId = 2131362739
                val bubble = ListingHelper.findViewByIdDeep(view, 2131362739) as BubbleLayout?
                if (bubble != null) {
                    val rootView = view as FrameLayout
                    bubble.setArrowCoordinate(-1)
                    iconView.setImageDrawable(result)
                    val markerData = CustomMarkerData()
                    val requestManager = ImageLoader.getRequestManager(fragment.requireActivity())
                    // Renders the inflated bubble into a bitmap used as marker icon
                    val bitmap = CoroutineUtils.captureViewBitmap(rootView, requestManager, Dispatchers.Default)
                    ServiceLocator.provider.getAppComponent().getMapLayer()
                    val descriptor = ListingHelper.bitmapDescriptorFromBitmap(bitmap)
                    markerData.item = KeyboardOptions(descriptor)
                    // The marker goes at the location carried by the camera event, not at the
                    // map's current camera target.
                    markerData.position = latLng
                    fragment.map?.toMarker(markerData)
                    // Returning here skips the exception below, which is reached only when a view
                    // lookup returned null.
                    return@launchWhenReady
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            // The resource name, not the raw integer, identifies the missing view in the crash
            // message.
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }

    /**
     * The fallback marker is built visible (visible = true). Nothing is done when the map is not
     * there yet.
     */
    override fun onIconFailed(drawable: Drawable?) {
        ServiceLocator.createLocationRepository()
        val context = fragment.requireContext()
        // The drawable passed to onIconFailed is ignored; the icon always comes from this fixed
        // resource.
        val icon = MapUtils.createBitmapDescriptor(context, 2131231159)
        val map = fragment.map
        if (map != null) {
            val options = MarkerOptions()
            // This path converts latLng and uses the raw GoogleMap, while the success path passes
            // latLng unconverted to toMarker.
            options.position(LatLngConverter.toGoogleLatLng(latLng))
            options.icon(icon)
            options.visible(true)
            (map.map as GoogleMap).addMarker(options)
        }
    }
}
