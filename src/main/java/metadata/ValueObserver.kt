package metadata

/** Hears each new value of an observed state. */
typealias ValueObserver = (Any?) -> Unit
