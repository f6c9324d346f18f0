package app.contact

/**
 * The device's phone actions that the contact screens start for a number.
 */
interface PhoneActions {

    /** Opens the dialer with [number] filled in, without placing the call. */
    fun dial(number: String)

    /** Places the call to [number]. */
    fun call(number: String)

    /** Copies [number] to the clipboard and tells the user so. */
    fun copyToClipboard(number: String)
}
