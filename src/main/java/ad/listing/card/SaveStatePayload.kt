package ad.listing.card

/**
 * A change of an ad card that only toggles its save button to [saved].
 */
data class SaveStatePayload(val saved: Boolean)
