package exception

/**
 * A failure reported by a mobile services API, whichever provider the app runs with.
 */
interface ServiceApiException {

    /**
     * The description of the failure, built once by [getDescription].
     */
    val lazyDescription: String

    fun getDescription(): String = toString()
}
