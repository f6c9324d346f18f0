package font

/** The style of a font face as a number: 0 normal, 1 italic. */
object FontStyle {

    /** Whether the styles [first] and [second] are the same. */
    @JvmStatic
    fun isSame(first: Int, second: Int): Boolean = first == second

    /** The same as [isSame]. */
    @JvmStatic
    fun matches(first: Int, second: Int): Boolean = isSame(first, second)
}
