package app.lifecycle

import androidx.viewpager2.widget.ViewPager2
import it.mivenia.android.media.image.ImageGalleryView

/**
 * Page callback of a gallery that does not loop: each selected page is shown in the counter and
 * reported to the gallery's page change listener.
 */
class ImageGalleryPageCallback(private val gallery: ImageGalleryView) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        gallery.showImagePosition(position)
    }
}
