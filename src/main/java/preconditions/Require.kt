package preconditions

/** Checks on arguments. */
object Require {

    /** [value], which must not be null: a null one throws NullPointerException with [message]. */
    @JvmStatic
    fun <T> notNull(value: T?, message: Any): T = value ?: throw NullPointerException(message.toString())
}
