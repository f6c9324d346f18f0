package app.gallery

/**
 * Snapshot of a gallery screen: three thumbnail lists plus the current item position and type.
 */
data class GalleryUiState(
    val items: MutableList<Thumbnail>,
    val thumbs: MutableList<Thumbnail>,
    val imageLabels: MutableList<Thumbnail>,
    val itemPosition: Int,
    val itemType: Int,
)
