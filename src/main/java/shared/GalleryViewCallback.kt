package shared

import gallery.SectionGalleryView

/** A callback of a gallery, chosen by [kind]: 28 tells [galleryView]'s listeners of a click on the image at a position. */
class GalleryViewCallback(private val galleryView: SectionGalleryView, private val kind: Int) : (Int) -> Unit {

    override fun invoke(position: Int) {
        when (kind) {
            28 -> galleryView.listeners.toList().forEach { it.onImageClick(position) }
            else -> throw IllegalArgumentException("No gallery callback of kind $kind")
        }
    }
}
