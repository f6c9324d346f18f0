package admodel

/**
 * Where on its screen the ad whose note was edited was opened from: the list of ads at the top, or
 * the linked ads at the bottom. The note screen hands it back under "position".
 */
enum class ItemPosition {
    TOP,
    BOTTOM
}
