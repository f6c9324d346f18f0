package listings

/** One page of listings, as a listing repository delivers it. */
interface ListingPage
