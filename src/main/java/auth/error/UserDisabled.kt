/*
 * ErrorMessage variant that carries a non-null contact email instead of a message text.
 */
package auth.error

data class UserDisabled(val contactEmail: String) : ErrorMessage
