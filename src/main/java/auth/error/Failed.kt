/*
 * An ErrorMessage variant whose text may be null, so callers need a fallback.
 */
package auth.error

data class Failed(val message: String?) : ErrorMessage
