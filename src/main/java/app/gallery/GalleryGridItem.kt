package app.gallery

/**
 * Represents an item in a gallery grid layout.
 *
 * @param value The string value associated with the gallery grid item.
 * @param gridPosition The position of the grid item in its row.
 */
data class GalleryGridItem(val value: String, val gridPosition: GalleryGridPosition)
