package app.parcel2

/**
 * The ways a search can be started from the search-mode screen, in the order they are offered.
 */
enum class ItemType {
    RECENT_SEARCHES,
    CURRENT_POSITION,
    POPULAR_AREAS,
    PREFERENCES,
    FREE_SEARCH,
}
