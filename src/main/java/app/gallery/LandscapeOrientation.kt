package app.gallery

/**
 * The gallery is laid out in landscape.
 */
data object LandscapeOrientation : GalleryOrientation() {

    override fun toString(): String = "Landscape"
}
