package app.gallery

/**
 * Represents an item in a gallery grid layout.
 *
 * @param value The string value associated with the gallery grid item.
 * @param gridPosition The position of the grid item represented by an instance of AppProperty.
 */
data class GalleryGridItem(val value: String, val gridPosition: AppProperty)
