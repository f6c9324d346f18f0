package listingfields

/** A price of a room listing, copied from its [source] field to its [target] field. */
data class PriceField(val source: String, val target: String)
