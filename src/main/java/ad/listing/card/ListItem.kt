package ad.listing.card

/**
 * A row of an ads list: an ad card ([AdItem]), the block of the area's agencies
 * ([AreaAgencyListing]) or the prompt shown when availability is disabled
 * ([DisabledAvailability]).
 */
sealed interface ListItem
