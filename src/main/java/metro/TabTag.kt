package metro

/** The tabs of the metro screen: the map of the lines, or the list of lines and stations. */
enum class TabTag {
    MAP_TAG,
    LIST_TAG,
}
