package app.dispatch

/**
 * Takes the error that a stream or task ends with, for the subscriber that handles it.
 */
interface Dispatcher {

    fun onError(it: Any)
}
