/*
 * An exception for a disabled user, carrying a contact email.
 */
package login

data class UserDisabledError(val contactEmail: String) : Exception()
