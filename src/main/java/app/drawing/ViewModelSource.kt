package app.drawing

/**
 * Gives the owner whose view models a drawing screen uses.
 */
fun interface ViewModelSource : () -> Any?
