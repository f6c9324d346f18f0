/*
 * Shows a video gallery on the shared gallery base, with a toolbar the caller can hide.
 * newInstance stores the gallery inputs and the toolbar flag as arguments, and onViewCreated reads
 * the flag back. The scroll and orientation callbacks act on the binding's video gallery view.
 */
package app.ad.gallery

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf

import app.gallery.GalleryFragment
import app.gallery.LandscapeOrientation
import app.gallery.PortraitOrientation
import app.fragment.BindingHost
import it.mivenia.android.core.R
import it.mivenia.android.core.databinding.FragmentAdVideoGalleryBinding

class AdVideoGalleryFragment : GalleryFragment(R.layout.fragment_ad_video_gallery), BindingHost {

    companion object {
        private const val ARG_SHOW_TOOLBAR = "show_toolbar"

        /** A video gallery of [items] ([thumbs] in its strip), opened on [position]. */
        fun newInstance(items: ArrayList<String>, thumbs: ArrayList<String>, position: Int, itemType: Int, showToolbar: Boolean) =
            AdVideoGalleryFragment().apply {
                arguments = bundleOf(
                    "items_args" to items,
                    "thumbs_args" to thumbs,
                    "start_position_args" to position,
                    "item_type_args" to itemType,
                    ARG_SHOW_TOOLBAR to showToolbar,
                )
            }
    }

    /**
     * Built with GalleryBinder(1), which creates the binding from the fragment's view, and the
     * shared variant-0 instance, whose call does nothing.
     */
    private val bindingDelegate = android.support.v4.media.session.a_2.L<FragmentAdVideoGalleryBinding>(
        this@AdVideoGalleryFragment, GalleryBinder(1), GalleryBinder.instance
    )
    val binding: FragmentAdVideoGalleryBinding by bindingDelegate

    override fun onPageScrolled(position: Int, positionOffset: Int, positionOffsetPixels: Int) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        // Runs after the base scroll handling on every scroll callback and sets the counter
        // transparency back to 1f.
        binding.videoGallery.setCounterTransparency(1f)
    }

    override fun handleConfiguration(configuration: Configuration) {
        // Only portrait and landscape are handled; any other orientation value leaves the gallery
        // view and the listeners untouched. In both cases the gallery view gets the new
        // configuration before the orientation change is announced.
        when (configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                binding.videoGallery.dispatchConfigurationChanged(configuration)
                notifyOrientationChanged(PortraitOrientation.instance)
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                binding.videoGallery.dispatchConfigurationChanged(configuration)
                notifyOrientationChanged(LandscapeOrientation.instance)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // A missing flag counts as true, so the toolbar is shown; with no arguments at all the
            // layout's own visibility is kept.
            binding.toolbar.visibility = if (it.getBoolean(ARG_SHOW_TOOLBAR, true)) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }
}
