package picker

/** An entry of a numeric picker's list, or a value the user typed: its value [id] and its [label]. */
data class Candidate(val id: String, val label: String)
