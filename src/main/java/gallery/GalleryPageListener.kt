package gallery

/** Told by a [SectionGalleryView] of the page that is shown and of a click on an image. */
interface GalleryPageListener {

    fun onPageSelected(position: Int)

    fun onImageClick(position: Int)
}

/** Told by a [SectionGalleryView] how far its pages are scrolled: the page and the part of the next one shown. */
fun interface GalleryScrollListener {

    fun onGalleryScrolled(position: Int, offset: Float)
}

/** The adapter of a [SectionGalleryView]'s pages: it shows [items] in the way of the gallery's type. */
interface GalleryPagerAdapter {

    fun setItems(items: List<String>, type: Int)
}

/** A preview under the gallery: its image and its label (empty: none). */
data class ThumbItem(val url: String, val label: String)
