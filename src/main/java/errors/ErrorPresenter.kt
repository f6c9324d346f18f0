package errors

/** A screen that tells the user about an error. */
interface ErrorPresenter {
    fun showError(error: Exception)
}
