package ad.listing.card

/**
 * How an ads list container shows its ads: as a list or on a map.
 */
enum class ListMode {
    LIST,
    MAP,
}
