/*
 * Changes GalleryView's margin hook so the photo list gets a 10dp top margin and a 15dp bottom
 * margin, keeping its left and right margins.
 */
package it.mivenia.android.media.video

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import app.support.AppUtils
import it.mivenia.android.media.gallery.GalleryView

class VideoGalleryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : GalleryView(context, attrs, 0) {

    override fun applyMargins() {
        val listView = binding.galleryPhotoList
        // The cast requires the list's parent to be a RelativeLayout.
        val layoutParams = listView.layoutParams as RelativeLayout.LayoutParams
        // The value is truncated to whole pixels: at density 2.625, 10dp gives 26.25, which
        // becomes 26.
        val top = AppUtils.dpToPixels(context, 10f).toInt()
        val bottom = AppUtils.dpToPixels(context, 15f).toInt()
        layoutParams.setMargins(
            layoutParams.leftMargin,
            top,
            layoutParams.rightMargin,
            bottom
        )
        // Reassigning the params makes the view request a new layout.
        listView.layoutParams = layoutParams
    }
}
