package app.imageloader

import android.content.Context
import coil.Coil
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng

/** What the maps of the agency screens load: camera moves, and the images of their markers. */
object ImageLoader {

    /** A move of the camera to [latLng] at [zoom]. */
    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float): CameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoom)

    /** The image loader of [context]'s application, which loads the images that markers show. */
    @JvmStatic
    fun getRequestManager(context: Context): coil.ImageLoader = Coil.imageLoader(context)
}
