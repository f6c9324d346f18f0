package app.listing.source

/**
 * An entry of a listing source, as the source stores it; the listing maps it to a shown item.
 */
interface ListingEntry
