package ad.listing.card

/**
 * A change of an ad card that only moves its gallery to [position].
 */
data class GalleryPositionPayload(val position: Int)
