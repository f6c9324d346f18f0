package text

/** Builders of strings. */
object Builders {

    /** A builder that starts with [prefix]. */
    @JvmStatic
    fun builderOf(prefix: String): StringBuilder = StringBuilder(prefix)
}
