package listwrap

/** Small lists. */
object Lists {

    /** The list of [element] alone. */
    @JvmStatic
    fun <T> singleton(element: T): List<T> = listOf(element)
}
