package app.gallery

/** Where an image stands in its row of the two-column gallery grid. */
enum class GalleryGridPosition {
    /** The left image of a row. */
    FIRST,

    /** The right image of a row. */
    LAST,

    /** An image alone on its row. */
    SINGLE,
}
