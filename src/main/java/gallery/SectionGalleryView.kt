package gallery

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import galleryimages.ImagePagerAdapter

/**
 * The gallery of a [GallerySectionFragment]: the pages of the ad's images ([binding].pager) over a
 * strip of their previews ([thumbAdapter]). It tells its [listeners] of the page shown and its
 * [scrollListeners] of the pages' scroll.
 */
class SectionGalleryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** The views of the gallery. */
    class Binding(val pager: ViewPager2, val thumbs: RecyclerView)

    val binding = Binding(ViewPager2(context), RecyclerView(context))

    /** The urls of the images shown. */
    val items: MutableList<String> = ArrayList()

    /** The type of the gallery (see [GalleryState]). */
    var galleryType: Int = 0

    val listeners: MutableList<GalleryPageListener> = ArrayList()

    val scrollListeners: MutableList<GalleryScrollListener> = ArrayList()

    val thumbAdapter = ThumbAdapter(this)

    /** The adapter of the pages: the one of [getAdapter]. */
    var pagerAdapter: GalleryPagerAdapter = ImagePagerAdapter()
        private set

    init {
        orientation = VERTICAL
        addView(binding.pager, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        addView(binding.thumbs, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        binding.pager.adapter = pagerAdapter as RecyclerView.Adapter<*>
        binding.thumbs.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.thumbs.adapter = thumbAdapter
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                selectThumbnail(position)
                listeners.forEach { it.onPageSelected(position) }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                scrollListeners.forEach { it.onGalleryScrolled(position, positionOffset) }
            }
        })
    }

    fun getAdapter(): GalleryPagerAdapter = pagerAdapter

    /** Shows the pages through [adapter] from now on. */
    fun setAdapter(adapter: GalleryPagerAdapter) {
        pagerAdapter = adapter
        binding.pager.adapter = adapter as RecyclerView.Adapter<*>
    }

    /** Turns to the page at [position], scrolling to it when [smooth]. */
    fun selectPage(position: Int, smooth: Boolean) {
        if (binding.pager.currentItem != position) binding.pager.setCurrentItem(position, smooth)
    }

    /** Marks the preview at [position] and brings it into sight. */
    fun selectThumbnail(position: Int) {
        thumbAdapter.select(position)
        if (position in 0 until thumbAdapter.itemCount) binding.thumbs.scrollToPosition(position)
    }
}
