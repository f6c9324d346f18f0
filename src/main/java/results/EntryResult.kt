package results

/** An entry found in a cache: its [value], and how many times it was found ([hits]). */
data class EntryResult(val value: Any, val hits: Int)
