package main

/**
 * The main screen as its presenter sees it.
 */
interface MainView {

    /** Called on the first start of the app, before anything is shown. */
    fun onFirstStart()

    /** Called once the screen is shown and can take the user's input. */
    fun onReadyForInteraction()
}
