package app.map3

/**
 * Gives the owner whose view models a map screen uses.
 */
fun interface MapSource : () -> Any?
