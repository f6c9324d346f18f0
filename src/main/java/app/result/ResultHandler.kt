package app.result

/**
 * Told when the profile menu's changes have been saved.
 */
interface ResultHandler {
    fun onSaved()
}
