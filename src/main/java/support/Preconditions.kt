package support

/** Checks of the state that the code relies on. */
object Preconditions {

    /** Fails with an IllegalStateException that tells [message]. */
    @JvmStatic
    fun throwIllegalState(message: String): Nothing = throw IllegalStateException(message)
}
