package validation

/** Checks on arguments. */
object Checks {

    /** [value], which must not be null: a null one throws NullPointerException. */
    @JvmStatic
    fun <T> notNull(value: T?): T = value ?: throw NullPointerException("Required value was null.")
}
