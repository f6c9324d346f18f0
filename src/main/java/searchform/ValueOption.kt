package searchform

/** An option of a filter's list: the [label] shown and the [value] it stands for. */
data class ValueOption(val label: String?, val value: Any?)
