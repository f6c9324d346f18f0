package runtime

/** Stops on a misuse of the runtime's internal state, with [message]. */
fun fail(message: String): Nothing = throw IllegalStateException(message)
