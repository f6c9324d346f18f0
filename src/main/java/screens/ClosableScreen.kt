package screens

/** A screen that has something to finish (a keyboard to close, an edit to keep) before it closes. */
interface ClosableScreen {
    fun beforeClose()
}
