package form

/**
 * A form screen that its own actions can close.
 */
interface FormFragment {
    fun close()
}
