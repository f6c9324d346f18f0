package ad.listing.card

/**
 * Receives the requests to reopen the user's thread with the advertiser of an ad card. The card hands the click to the adapter of the holder that registered as this listener.
 */
interface ExistingMessageThreadListener
