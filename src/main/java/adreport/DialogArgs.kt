package adreport

/**
 * What an error dialog of the report form shows.
 */
interface DialogArgs
