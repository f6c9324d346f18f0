package itemtype

/**
 * The kind of media that a tab of the media gallery shows, in the order of the gallery's tabs:
 * images, videos, PDF plans, virtual shows and virtual tours. It is kept by name in a parcel.
 */
enum class ItemType {
    IMAGES,
    VIDEOS,
    PDF,
    VIRTUAL_SHOW,
    VIRTUAL_TOUR
}
