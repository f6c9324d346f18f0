package strings

/** Joins the parts of error messages. */
object StringConcat {

    /** [prefix] followed by [value], e.g. "n >= required but it was " and -1. */
    @JvmStatic
    fun appendLong(prefix: String, value: Long): String = prefix + value
}
