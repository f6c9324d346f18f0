/*
 * UI event that carries a single phone number string, compared by value.
 */
package app.main.events

internal data class DialOrCopyPhoneNumber(val phoneNumber: String) : UiEvent
