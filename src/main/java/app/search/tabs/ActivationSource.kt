package app.search.tabs

/**
 * What opened the save-search dialog: the user's button, or the app on its own.
 */
enum class ActivationSource {
    BUTTON,
    AUTOMATIC
}
