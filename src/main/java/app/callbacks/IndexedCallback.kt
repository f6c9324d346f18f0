package app.callbacks

/**
 * Names, by its [index], the callback a multi-purpose helper runs for its caller; the helper
 * reads the index to pick what to do with the results it hands back.
 */
class IndexedCallback(val index: Int)
