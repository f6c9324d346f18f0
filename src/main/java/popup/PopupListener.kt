package popup

/** Told when a popup is dismissed. */
fun interface PopupListener {
    fun onPopupDismissed()
}
