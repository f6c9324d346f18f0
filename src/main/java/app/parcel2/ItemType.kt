package app.parcel2

/**
 * The ways a search can be started from the search-mode screen, in the order of the modes that
 * the configuration names ("aroundMe, places, iso, draw, metro"): drawing the area is the mode at
 * ordinal 3 and the metro selection the one at ordinal 4, which the screen offers only when they
 * are enabled (SearchTypeFilter). The configuration's names are kept as aliases in the companion:
 * [app.searchmode.SearchMode] is this enum.
 */
enum class ItemType {
    CURRENT_POSITION,
    FREE_SEARCH,
    RECENT_SEARCHES,
    POPULAR_AREAS,
    PREFERENCES;

    companion object {
        /** "aroundMe": the search around the user's position. */
        @JvmField
        val AROUND_ME = CURRENT_POSITION

        /** "places": the search by place name. */
        @JvmField
        val PLACES = FREE_SEARCH

        /** "iso": the mode left between the others (the recent searches row). */
        @JvmField
        val ISO = RECENT_SEARCHES

        /** "draw": drawing the area on the map. */
        @JvmField
        val DRAW = POPULAR_AREAS

        /** "metro": the metro selection. */
        @JvmField
        val METRO = PREFERENCES
    }
}
