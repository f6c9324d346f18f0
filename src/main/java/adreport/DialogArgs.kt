package adreport

/**
 * What an error dialog of the report form shows: one of the [ErrorDialogState]s.
 */
typealias DialogArgs = ErrorDialogState
