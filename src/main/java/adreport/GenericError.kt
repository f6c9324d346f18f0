/*
 * Dialog arguments carrying a failure message, which may be null.
 */
package adreport

data class GenericError(val message: String?) : DialogArgs
