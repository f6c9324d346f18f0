package common

/**
 * A screen that reports a failure of its content to the user.
 */
interface ErrorView {
    fun onError(e: Throwable)
}
