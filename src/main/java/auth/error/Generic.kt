/*
 * ErrorMessage variant with the same nullable-message shape as Failed, kept as a distinct type.
 */
package auth.error

data class Generic(val message: String?) : ErrorMessage
