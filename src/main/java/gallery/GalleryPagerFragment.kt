package gallery

import androidx.core.os.bundleOf
import app.gallery.GalleryFragment

/**
 * Builds the paged gallery: a [GalleryFragment] whose arguments carry the items, their thumbnails,
 * the page to open on and the item type, under the keys the gallery screens read.
 */
object GalleryPagerFragment {

    @JvmStatic
    fun newInstance(
        items: ArrayList<String>,
        thumbs: ArrayList<String>,
        position: Int,
        itemType: Int,
    ): GalleryFragment = GalleryFragment().apply {
        arguments = bundleOf(
            "items" to items,
            "thumbs" to thumbs,
            "photo_start_position" to position,
            "item_type" to itemType,
        )
    }
}
