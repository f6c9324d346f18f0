package details

/** Hears each new value of an ad detail's state. */
typealias DetailObserver = (Any?) -> Unit
