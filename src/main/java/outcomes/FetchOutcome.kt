package outcomes

import listings.ListingPage

/** A fetched listing [page] and where it comes from. */
class FetchOutcome(val page: ListingPage, val origin: Origin)
