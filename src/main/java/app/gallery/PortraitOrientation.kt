package app.gallery

/**
 * The gallery is laid out in portrait.
 */
data object PortraitOrientation : GalleryOrientation() {

    override fun toString(): String = "Portrait"
}
