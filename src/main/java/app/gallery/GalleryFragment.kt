/*
 * Hosts a GalleryView and connects it to the rest of the screen. While the view is at least
 * STARTED, it collects the view model's ListingEvent stream and loads image lists into the
 * gallery. It shows page scrolls as an "n/m" counter and passes them to a page listener. It
 * forwards configuration changes to the gallery and to orientation listeners. onAttach picks up
 * the listeners by type from the host context, or from the parent fragment for orientation.
 * onViewCreated registers this fragment and the zoom listener on the gallery, and onDestroyView
 * removes them again.
 */
package app.gallery

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.helpers.BaseGeoManager
import kotlinx.coroutines.launch
import java.util.Locale

open class GalleryFragment(layoutId: Int) : Fragment(layoutId), ScrollCallback {

    constructor() : this(R.layout.gallery)

    private val viewModel: GalleryViewViewModel by viewModels()
    /**
     * GalleryViewBinder(2) builds the GalleryBinding from this fragment's view by finding the
     * image, counter and gallery views.
     */
    private val binding by a_2.L<homepage.GalleryBinding>(this, GalleryViewBinder(2), GalleryViewBinder.galleryBinder)

    var pageListener: GalleryPageChangedListener? = null

    private var galleryListener: OnItemZoomListener? = null
    private val orientationListeners = ArrayList<OrientationListener>()

    /* ---------- Scroll callback ---------- */
    override fun onPageScrolled(position: Int, count: Int, pageSize: Int) {
        // The counter changes only when there is more than one item, and position is zero-based:
        // position 2 of 5 shows "3/5". The page listener gets pageSize first and position second.
        if (count > 1) binding.counter.text = String.format(Locale.ENGLISH, "%d/%d", position + 1, count)
        pageListener?.onPageChanged(pageSize, position)
    }

    /* ---------- Orientation helpers ---------- */
    fun notifyOrientationChanged(orientation: BaseGeoManager) {
        orientationListeners.forEach { it.onOrientationChanged(orientation) }
    }

    open fun handleConfiguration(config: Configuration) {
        binding.gallery.dispatchConfigurationChanged(config)
        // An undefined orientation matches neither branch, so no listener is notified.
        when (config.orientation) {
            Configuration.ORIENTATION_PORTRAIT  -> notifyOrientationChanged(PortraitOrientation.instance)
            Configuration.ORIENTATION_LANDSCAPE -> notifyOrientationChanged(LandscapeOrientation.instance)
        }
    }

    /* ---------- Fragment lifecycle ---------- */
    final override fun onAttach(context: Context) {
        super.onAttach(context)
        // Each listener field is set only when the context implements that interface, so
        // pageListener keeps any value assigned from outside otherwise.
        if (context is OnItemZoomListener)        galleryListener = context
        if (context is GalleryPageChangedListener) pageListener    = context
        // Only the first matching branch runs: when the context is an OrientationListener, a
        // parent fragment that also is one is not added.
        when {
            context is OrientationListener            -> orientationListeners += context
            parentFragment is OrientationListener     -> orientationListeners += parentFragment as OrientationListener
        }
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        handleConfiguration(newConfig)
    }

    final override fun onDestroyView() {
        binding.gallery.removePageCallback()
        binding.gallery.removeItemChangeListener(this)
        orientationListeners.clear()
        // The zoom listener is removed only when onAttach found one, which mirrors how
        // onViewCreated added it.
        galleryListener?.let { binding.gallery.removeZoomListener(it) }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.state.collect { onState(it) }
                }

            }
        }
        // The current configuration is applied once at start, so orientation listeners learn the
        // initial orientation before any change happens.
        handleConfiguration(resources.configuration)
        // Taken off the gallery again in onDestroyView.
        binding.gallery.onItemChangeListeners.add(this)
        galleryListener?.let { binding.gallery.onItemZoomListeners.add(it) }
    }

    private fun onState(event: ListingEvent) {
        when (event) {
            is ListingEvent.GalleryEvent.Images -> binding.gallery.run {
                // Collected again on each start: a gallery that shows these items keeps its page.
                if (items == event.urls) return@run
                // The gallery's own item list is replaced in place before the adapter is
                // refreshed, so rebinding rows read the new URLs.
                items.clear()
                items.addAll(event.urls)
                itemType = event.itemType
                adapter.onLabelsUpdated(event.urls, event.itemType)
                (adapter as androidx.recyclerview.widget.RecyclerView.Adapter<*>).notifyDataSetChanged()
                // The pager opens at the start position once it has been laid out.
                binding.galleryPager.addOnLayoutChangeListener(GalleryLayoutListener(this, event.startPosition, 0))
                updateCounterText(event.startPosition)
            }
            is ListingEvent.GalleryEvent.Video -> {}

        }
    }

    companion object
}
