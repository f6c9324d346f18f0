package app.licenses.ui

/**
 * Told when one of the two links of a licenses text is clicked: the primary one, or the secondary
 * one.
 */
interface LinkClickListener {

    fun onPrimaryLinkClick()

    fun onSecondaryLinkClick()
}
