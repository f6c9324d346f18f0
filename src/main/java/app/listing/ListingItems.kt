package app.listing

/** The items a listing shows, in order. */
data class ListingItems(val items: List<Any>)
