package ad.listing.card

/**
 * Receives the requests to message the advertiser of an ad card. The card hands the click to the adapter of the holder that registered as this listener.
 */
interface MessageAdvertiserListener
