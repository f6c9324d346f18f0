package app.callbacks

/**
 * Creates a node when invoked.
 */
fun interface NodeFactory : () -> Any?
