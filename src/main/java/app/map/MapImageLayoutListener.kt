/*
 * Finishes the fragment's image load once its image view has been laid out. On the first layout
 * change it unregisters itself and reads the view's size. It then asks the fragment's mapProvider
 * for a static map URL, using the location, density and zoom captured when the listener was
 * created. A usable URL is loaded by Coil with the apartment placeholder; otherwise only the
 * placeholder is shown.
 */
package app.map

import android.view.View
import android.widget.ImageView
import ads.MultiTypeHolder
import it.mivenia.android.common.R as UIR
import it.mivenia.android.geo.locality.domain.model.Location
import coil.Coil
import coil.request.ImageRequest

internal class MapImageLayoutListener(
    private val fragment: MapImageFragment,
    val location: Location,
    val density: Float,
    val zoom: Int,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Removed first, which makes the listener one-shot; later layout passes start no further
        // requests.
        v.removeOnLayoutChangeListener(this)

        with (fragment) {
            // The size comes from the fragment's binding, not from the left/right bounds passed to
            // this callback.
            val width = binding.imageView.width
            val height = binding.imageView.height

            // Receives the static map URL from the map provider
            @Suppress("LocalVariableName")
            val _url_ = MultiTypeHolder(14, false)
            mapProvider.buildStaticMapUrl(requireContext(), location, _url_, width, height, density, zoom)
            val url = _url_.target as String?
            if (url != null && !url.isBlank()) {
                with (binding.imageView) {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    Coil.imageLoader(context).enqueue(ImageRequest.Builder(context).apply {
                        data(url)
                        target(this@with)
                        placeholder(UIR.drawable.placeholder_apartment)
                    }.build())
                }
            } else {
                binding.imageView.setImageResource(UIR.drawable.placeholder_apartment)
            }
        }
    }
}
