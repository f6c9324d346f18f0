/*
 * Holds the contact id that identifies one lead as a value.
 */
package app.contact2

data class Lead(val contactId: String)
