package masonryclicks

import app.gallery.GalleryGridFragment

/**
 * Kind 1: a tap on the image at a position of [fragment]'s grid tells the grid's media screen
 * ([GalleryGridFragment.mediaFragment]) to show that image, with the gallery's [images], [thumbs]
 * and [imageLabels].
 */
class MasonryImageClickListener(
    private val fragment: GalleryGridFragment,
    private val images: List<String>,
    private val thumbs: List<String>,
    private val imageLabels: List<String>,
    private val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(position: Any?): Any? = when (kind) {
        1 -> fragment.mediaFragment?.onSelectionChanged(images, thumbs, imageLabels, position as Int)
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
