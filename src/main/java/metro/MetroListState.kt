package metro

/**
 * The rows of the metro list and where it is scrolled to: the row [scrollPosition] below
 * [sectionIndex] section headers (StateCollector kind 18 scrolls by their heights), null when the
 * list keeps its place.
 */
data class MetroListState(val items: List<*>, val scrollPosition: Int?, val sectionIndex: Int?)
