package ad.listing.card

/**
 * Told when the user swipes an ad card's gallery to another page.
 */
fun interface GalleryImageSelectedListener {
    fun onGalleryImageSelected(position: Int)
}
