package ad.listing.card

/**
 * A listing card that handles the clicks and page changes of the gallery it hosts: the map page and
 * the photos of one ad.
 */
interface ClickDelegate {

    /**
     * A click on the gallery: [action] 0 opens the ad as it is, 1 to 3 open it at that image of
     * its gallery.
     */
    fun onActionClick(action: Int)

    /** The gallery snapped to the page at [position]. */
    fun onGalleryPageChanged(position: Int)
}
