/*
 * Serves each gallery url as its own fragment page. setItems replaces the url list, and
 * createFragment builds an ImagePageFragment for the url at a position. That fragment reads the
 * url back from its arguments and loads it into a cropped image.
 */
package gallerypager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import gallery.GalleryPagerAdapter
import imageloader.load

/** The pages of a gallery as fragments ([ImagePageFragment]), one an image (gallery type 100). */
class FragmentGalleryAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
) : FragmentStateAdapter(fragmentManager, lifecycle), GalleryPagerAdapter {

    /**
     * Read by getItemCount and createFragment; setItems clears and refills it in place.
     */
    private val items = ArrayList<String>()

    override fun setItems(items: List<String>, type: Int) {
        this.items.clear()
        this.items.addAll(items)
    }

    override fun getItemCount(): Int = items.size

    /**
     * The url travels in the fragment's arguments, so a fragment recreated by the framework still
     * finds it.
     */
    override fun createFragment(position: Int): Fragment = ImagePageFragment.newInstance(items[position])
}

/** A page of a [FragmentGalleryAdapter]: one image, by its url. */
class ImagePageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val image = ImageView(inflater.context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        // requireArguments throws if the fragment was made without newInstance's bundle.
        image.load(requireArguments().getString(ARG_URL))
        return image
    }

    companion object {
        private const val ARG_URL = "url"

        fun newInstance(url: String): ImagePageFragment = ImagePageFragment().apply {
            arguments = bundleOf(ARG_URL to url)
        }
    }
}
