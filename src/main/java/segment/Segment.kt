package segment

/** A message of the analytics client's log: its [type] (level) and [text]. */
data class Segment(val type: Any, val text: String)
