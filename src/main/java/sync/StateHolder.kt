package sync

/** A value of a composition that its UI reads and changes. */
typealias StateHolder = androidx.compose.runtime.MutableState<Any?>
