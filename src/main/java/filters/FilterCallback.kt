package filters

/** Hears each change of the filters that a screen shows. */
typealias FilterCallback = (Any?) -> Unit
