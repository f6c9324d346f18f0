package ui.gallery

import android.view.View
import com.google.android.material.button.MaterialButton
import homepage.CheckableRowBinding
import homepage.GalleryBinding
import it.mivenia.android.media.image.ImageGalleryView

/**
 * The views of this carousel: its gallery of images, the button under it and the row of its
 * actions, added to the carousel when [attachToParent].
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> ImageCarousel.inflateBinding(attachToParent: Boolean): T {
    val gallery = ImageGalleryView(context)
    val action = MaterialButton(context)
    val row = View(context)
    if (attachToParent) {
        addView(gallery)
        addView(action)
        addView(row)
    }
    return GalleryBinding(this, gallery, action, CheckableRowBinding(row, 0)) as T
}
