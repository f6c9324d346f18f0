package app.ui.list

import F2.j_2
import androidx.viewpager2.widget.ViewPager2
import callbacks.ViewCallback
import it.mivenia.android.media.image.ImageGalleryView
import it.mivenia.android.widget.GalleryCounterView

/**
 * Keeps the gallery counter in sync with the pager. When loopEnabled is true on the adapter, it
 * also moves the pager from the two end pages back to the middle copy.
 */
class GalleryPageListener(val countListener: ThumbnailAdapter, val pager: ViewPager2, val positionCallback: ViewCallback) : j_2() {

    /**
     * Starts at -1 so neither end branch matches before the first position arrives. -1 can never
     * equal 0 or size * 2.
     */
    var currentPosition = -1

    override fun c(position: Int) {
        currentPosition = position
        // Maps a looped position to a real item. With 5 items, positions 2, 7 and 12 all give
        // index 2. An empty items list throws ArithmeticException here.
        val index = position % countListener.items.size
        val gallery = positionCallback.target as ImageGalleryView
        gallery.showImagePosition(index)
    }


    override fun a(state: Int) {
        if (state == 0) {
            when (currentPosition) {
                0 -> {
                    // first page of the looped list: jump back to the middle copy
                    pager.setCurrentItem(countListener.items.size, false)
                }
                // size * 2 is the last position, because the looped count is size * 2 + 1. For
                // example, 5 items give positions 0 to 10.
                countListener.items.size * 2 -> {
                    // last page of the looped list: jump back to the middle copy
                    pager.setCurrentItem(countListener.items.size, false)
                }
            }
        }
    }

    override fun b(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }


}
