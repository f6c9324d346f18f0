/*
 * Shows a static map image of the Location passed in the arguments, at the zoom stored under
 * "target". onViewCreated takes the provider from MapServices. If the image view already has a
 * settled size, it builds the URL at once; otherwise it hands the same work to
 * MapImageLayoutListener, which runs after the next layout. The provider fills a holder with the
 * URL, and Coil loads it into the view with the apartment placeholder. A null or blank URL shows
 * only the placeholder. The listener reads binding and mapProvider back from this fragment.
 */
package app.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import ads.MultiTypeHolder
import app.extensions.bundle.getParcelableCompat
import app.maps.MapProvider
import app.mapservices.MapServices
import it.mivenia.android.common.R as UIR
import it.mivenia.android.common.databinding.FragmentMapImageBinding
import it.mivenia.android.geo.locality.domain.model.Location
import coil.Coil
import coil.request.ImageRequest

internal class MapImageFragment : Fragment() {

    val binding: FragmentMapImageBinding by android.support.v4.media.session.a_2.L(this, { FragmentMapImageBinding.bind(it.requireView()) }, qh.u_2.a)
    /**
     * Assigned at the start of onViewCreated, before any listener that reads it is registered;
     * reading it earlier throws.
     */
    lateinit var mapProvider: MapProvider

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(UIR.layout.item_image, container, false)

    override fun onDestroyView() {
        l3.g_2.c(binding.imageView).a()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mapProvider = MapServices.mapProvider

        // The !! throws when "location" is missing, while a missing "target" reads as zoom 0.
        val location = requireArguments().getParcelableCompat("location", Location::class.java)!!
        val zoom = requireArguments().getInt("target")

        val density = resources.displayMetrics.density
        with (binding.imageView) {
            // Before the first layout, or while a layout is pending, width and height can be 0 or
            // stale, so the request waits for the layout pass.
            if (!isLaidOut || isLayoutRequested) {
                addOnLayoutChangeListener(MapImageLayoutListener(this@MapImageFragment, location, density, zoom))
            } else {
                val width = binding.imageView.width
                val height = binding.imageView.height

                // Receives the static map URL from the map provider
                @Suppress("LocalVariableName")
                val _url_ = MultiTypeHolder(14, false)
                mapProvider.buildStaticMapUrl(requireContext(), location, _url_, width, height, density, zoom)
                // The provider writes its result into the holder's target, so the URL is only
                // readable after the call above.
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

    companion object
}
