package search.results2

/**
 * Nothing to undo: any undo offer still shown is dismissed.
 */
data object NoneAction : RestoreRequest
