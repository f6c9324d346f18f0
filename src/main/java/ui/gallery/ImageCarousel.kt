/*
 * Wraps a gallery view from an inflated binding in a LinearLayout and forwards current-item,
 * page-change and image-selection calls to it. The image click listener is also attached to an
 * action button, so both report a selected index the same way.
 */
package ui.gallery

import ad.detail.presenter2.Hideable
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.ui.list.OnPageChangeListener
import app.ui.list.SelectionListener
import homepage.GalleryBinding

class ImageCarousel(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : LinearLayout(context, attrs, defStyleAttr), Hideable {
    var binding = inflateBinding<GalleryBinding>(true)

    fun getCurrentItem(): Int = binding.galleryView.getCurrentItem()

    fun setOnImageClickListener(onImageClickListener: SelectionListener): Unit = with(binding) {
        galleryView.onImageClickListener = onImageClickListener
        actionButton.setOnClickListener {
            // The action button reuses the image listener, passing the image currently shown.
            onImageClickListener.onIndexSelected(getCurrentItem())
        }
    }

    fun setOnPageChangeListener(onPageChangeListener: OnPageChangeListener): Unit =
        binding.galleryView.setOnPageChangeListener(onPageChangeListener)

    /**
     * Setting isVisible to false makes the row root GONE, freeing its layout space; the carousel
     * itself keeps its visibility.
     */
    override fun hide() {
        binding.rowBinding.root.isVisible = false
    }

    fun setCurrentImage(index: Int) {
        binding.galleryView.setCurrentImage(index)
    }
}
