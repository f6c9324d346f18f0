package metro

/** The rows of the metro list and where it is scrolled to. */
data class MetroListState(val items: List<*>, val scrollPosition: Int, val scrollOffset: Int)
