package events

/** Hears the zoom of a gallery image: [scale] is the image's new scale factor. */
fun interface GalleryListener {

    fun onImageScaled(scale: Float)
}
