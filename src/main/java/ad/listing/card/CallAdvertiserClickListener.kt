package ad.listing.card

/**
 * Receives the clicks on an ad card's call button. The card hands the click to the adapter of the holder that registered as this listener.
 */
interface CallAdvertiserClickListener
