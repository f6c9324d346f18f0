package util

/**
 * Argument checks.
 */
object Preconditions {

    /** [obj] itself, or an IllegalArgumentException with [message] when it is null. */
    @JvmStatic
    fun <T> requireNonNull(obj: T?, message: String): T = obj ?: throw IllegalArgumentException(message)
}
